/*
 * Mutable Serializable record for one dish row, carrying its cafe, price, rating, add-on and
 * availability details, all kept as strings. There is no constructor with arguments, so an
 * instance starts empty and is filled through setters, and any field never set reads as null. TAG
 * is static, so a value set through any instance is the value every instance reports. Several
 * accessor pairs use different names for the getter and the setter of one field, listed where they
 * occur.
 */
package com.tellazo.watscooking.gettersetter;

import java.io.Serializable;

public class DishValues implements Serializable {
       private String dish_image_size_640x300;
       private String dish_image_size_735x460;
       private String dish_name;
       private String city;
       private String price;
       private String rating;
       /**
        * Held as a String here, unlike the int dish_id in the map-view classes, so converting
        * between them needs parsing.
        */
       private String dish_id;
       private String status;
       private String cafe_name;
       private String owner;
       private String user_id;
       /** Shared by all instances: HomeActivity's filter marks the tab that lists the stored "FILTER" reply. */
       private	static String TAG;

       private String veg_nonveg;
       private String cafe_id;

       /* Add ons */
       private String extra_addon;
       private String extra_addon_items;
       private String extra_addon_qty;
       private String extra_addon_price;
       private String extra_addon_message;
      
       private String delivery_options;
       private String orderuntil;
       private String currency_symbol;
       
       
       private String contact_cafe_count;
       private String area;
       private String availability;
       private String avail_days;
       
      /**
       * No setter checks its input; null or empty strings are stored as given.
       */
      public void setDish_id(String dish_id) {
    	  this.dish_id = dish_id;
      }
      
      public String getDish_id() {
    	  return dish_id;
      }
      public void setCafe_id(String cafe_id) {
    	  this.cafe_id = cafe_id;
      }
      
      public String getCafe_id() {
    	  return cafe_id;
      }
      
      public void setStatus(String status) {
    	  this.status = status;
      }
      
      public String getStatus() {
    	  return status;
      }
	  public String getArea() {
			return area;
		}
	
	public void setArea(String area) {
		this.area = area;
	}
	
	public String getContact_cafe_count() {
		return contact_cafe_count;
	}
	
	public void setContact_cafe_count(String contact_cafe_count) {
		this.contact_cafe_count = contact_cafe_count;
	}
      
     
	  public String getDish_name() {
		return dish_name;
	}
	public void setDish_name(String dish_name) {
		this.dish_name = dish_name;
	}

	
	public String getDish_image_size_640x300()
	{
			return dish_image_size_640x300;
	}
	public void setDish_image_size_640x300(String dish_image_size_640x300)
	{
		this.dish_image_size_640x300 = dish_image_size_640x300;
	}
	
	public String getDish_image_size_735x460()
	{
			return dish_image_size_735x460;
	}
	public void setDish_image_size_735x460(String dish_image_size_735x460)
	{
		this.dish_image_size_735x460 = dish_image_size_735x460;
	}
	
	public String getCity()
	{
		return city;
	}
	public void setCity(String city)
	{
		this.city=city;
	}
	
	public String getAvailability()
	{
		return availability;
	}
	
	public void setAvailability(String availability)
	{
		this.availability=availability;
	}

	/**
	 * Paired with setAvailability_Days below; both use the avail_days field.
	 */
	public String getAvailable_Days()
	{
		return avail_days;
	}
	
	public void setAvailability_Days(String avail_days)
	{
		this.avail_days=avail_days;
	}

	public String getPrice()
	{
		return price;
	}
	
	public void setPrice(String price)
	{
		this.price=price;
	}
	
	/**
	 * Declared mid-class but still an instance field; it is null until setQuantity is called.
	 */
	private String quantity;
	
	public String getQuantity()
	{
		return quantity;
	}
	
	public void setQuantity(String quantity)
	{
		this.quantity=quantity;
	}
	
	public String getCafe_name()
	{
		return cafe_name;
	}
	public void setCafe_name(String cafe_name)
	{
		this.cafe_name=cafe_name;
	}
	
	/**
	 * Declared mid-class; null until setCafe_logo runs.
	 */
	private String cafe_logo;
	
	public String getCafe_logo()
	{
		return cafe_logo;
	}
	public void setCafe_logo(String cafe_logo)
	{
		this.cafe_logo=cafe_logo;
	}

    public void setOwner(String owner) {      
    	  this.owner = owner;
    }

    public String getOwner(){
        return owner;
    }

    
    public String getVeg_nonveg(){
    	return veg_nonveg;
    }
    
    public void setVeg_nonveg(String veg_nonveg){
    	this.veg_nonveg=veg_nonveg;
    }
    
    public String getTAG(){
    	return TAG;
    }
    
    /**
     * Writes the static field, so after setTAG("2") on one instance, getTAG on any other instance
     * returns "2". Being static, TAG is not carried by Java serialization of an instance.
     */
    public void setTAG(String TAG){
    	this.TAG=TAG;
    }
    
    /*************
     * ADDONS
     *************/
    public String getExtra_add(){
    	// This getter is named getExtra_add, while its setter is setExtra_addon; both use
    	// extra_addon.
    	return extra_addon;
    }
    public void setExtra_addon(String extra_addon){
    	this.extra_addon=extra_addon;
    }
    
    public String getExtra_addon_items(){
    	return extra_addon_items;
    }
    public void setExtra_addon_items(String extra_addon_items){
    	this.extra_addon_items=extra_addon_items;
    }
    
    public String getExtra_addon_qty(){
    	return extra_addon_qty;
    }
    public void setExtra_addon_qty(String extra_addon_qty){
    	this.extra_addon_qty=extra_addon_qty;
    }
    
    public String getExtra_addon_price(){
    	return extra_addon_price;
    }
    public void setExtra_addon_price(String extra_addon_price){
    	this.extra_addon_price=extra_addon_price;
    }
    
    /**ADDONS MESSAGES**/
    public String getExtra_addon_Message(){
    	// Reads the message stored by setExtra_addon_Message; note the capital M in both names.
    	return extra_addon_message;
    }
    public void setExtra_addon_Message(String extra_addon_message){
    	this.extra_addon_message=extra_addon_message;
    }
    
    /**
     * Paired with setUsername, which stores into user_id despite its name.
     */
    public String getUserID(){
    	return this.user_id;
    }
    public void setUsername(String user_id){
    	this.user_id=user_id;
    }
    
    public String getRating()
	{
		return rating;
	}
	public void setRating(String rating)
	{
		this.rating = rating;
	}
	
	public String getDelivery_options(){
		return this.delivery_options;
	}
	public void setDelivery_options(String delivery_options){
    	this.delivery_options=delivery_options;
    }
	
	/**
	 * Reads orderuntil, written only by setOrder_Until.
	 */
	public String getOrder_Until(){
		return this.orderuntil;
	}
	
	public void setOrder_Until(String orderuntil){
    	this.orderuntil=orderuntil;
    }
	
	public String getCurrency_symbol(){
		return this.currency_symbol;
	}
	
	public void setCurrency_symbol(String currency_symbol){
    	this.currency_symbol=currency_symbol;
    }
}
