/*
 * Holds one add-on line for a dish: its item text, price and quantity, all strings set by the
 * constructor and changeable through setters. Nothing is parsed or checked here, so the number
 * formats are whatever callers pass in.
 */
package com.tellazo.watscooking.gettersetter;

public class Addon_addmore_dish
{
	
	private String f_addon_items;
	
	private String f_addon_price;
	
	private String f_quantity;
	

	public Addon_addmore_dish(String f_addon_items, String f_addon_price, String f_quantity) 
	{
		this.f_addon_items = f_addon_items;
		this.f_addon_price = f_addon_price;
		this.f_quantity=f_quantity;
		
	}


	public String getF_addon_items() {
		return f_addon_items;
	}

	public void setF_addon_items(String f_addon_items) {
		this.f_addon_items = f_addon_items;
	}

	public String getF_addon_price() {
		return f_addon_price;
	}

	public void setF_addon_price(String f_addon_price) {
		this.f_addon_price = f_addon_price;
	}

	public String getF_quantity() 
	{
		return f_quantity;
	}

	public void setF_quantity(String f_quantity) 
	{
		this.f_quantity = f_quantity;
	}
	

}
