/*
 * Holds one line of an order confirmation: dish name, delivery option, delivery date and time,
 * extra add-ons, availability and price, each a string with a matching getter and setter. Nothing
 * is parsed or validated, so dish_price and the date and time keep whatever text the caller sets.
 * Each field is null until it is set.
 */
package com.tellazo.watscooking.gettersetter;

public class ConfirmOrderValues 
{
	
	/**
	 * The fields are package-private, so code in the same package can read and write them without
	 * going through the accessors.
	 */
	String dishname;
	String delivery_option;
	String delivery_date;
	String delivery_time;
	String extraaddon;
	String dish_availability;
	String dish_price;
	public String getDishname() 
	{
		return dishname;
	}
	public void setDishname(String dishname) 
	{
		this.dishname = dishname;
	}
	public String getDelivery_option() 
	{
		return delivery_option;
	}
	public void setDelivery_option(String delivery_option) 
	{
		this.delivery_option = delivery_option;
	}
	public String getDelivery_date() 
	{
		return delivery_date;
	}
	public void setDelivery_date(String delivery_date) 
	{
		this.delivery_date = delivery_date;
	}
	public String getDelivery_time() 
	{
		return delivery_time;
	}
	public void setDelivery_time(String delivery_time) 
	{
		this.delivery_time = delivery_time;
	}
	public String getExtraaddon() 
	{
		return extraaddon;
	}
	public void setExtraaddon(String extraaddon) 
	{
		this.extraaddon = extraaddon;
	}
	public String getDish_availability() 
	{
		return dish_availability;
	}
	public void setDish_availability(String dish_availability) 
	{
		this.dish_availability = dish_availability;
	}
	public String getDish_price() 
	{
		return dish_price;
	}
	public void setDish_price(String dish_price) 
	{
		this.dish_price = dish_price;
	}
	
	
	
}
