/*
 * Holds one dish together with its cafe's place and coordinates for a map. An instance is built
 * either from explicit values or from one JSON object. In the JSON constructor a missing key
 * throws JSONException, while coordinates that will not parse as numbers are logged and left at 0.
 * getLatLng treats a 0 coordinate as unknown and returns null, so callers must be ready for a dish
 * with no map position. Every other member only reads or writes a single field.
 */
package com.tellazo.watscooking;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class DinnerActivityMapView {
    private int dish_id;
    private String dish_image_size_640x300;
    private String dish_image_size_735x460;
    private String Delivery;
    private String veg_nonveg;
    private String dish_name;
    private String cafe_name;
    private String currency_symbol;
    private String price;
    private String area;
    private String city, dish_category, dish_category_id;
    private String country;
    private String availability_image;
    private String availability;
    /**
     * A value of 0, which is also the default, means no position as far as getLatLng is concerned.
     */
    private double latitude;
    private double longitude;
    
    
    /**
     * Copies every argument as given, without checks. Note that latitude comes before longitude at
     * the end of the argument list.
     */
    public DinnerActivityMapView(int dish_id, String dish_image_size_640x300,
			String dish_image_size_735x460, String delivery,
			String veg_nonveg, String dish_name, String cafe_name,
			String currency_symbol, String price, String area, String city,
			String country, String availability_image, String availability,String dish_category,
			String dish_category_id ,double latitude, double longitude) {
		super();
		this.dish_id = dish_id;
		this.dish_image_size_640x300 = dish_image_size_640x300;
		this.dish_image_size_735x460 = dish_image_size_735x460;
		Delivery = delivery;
		this.veg_nonveg = veg_nonveg;
		this.dish_name = dish_name;
		this.cafe_name = cafe_name;
		this.currency_symbol = currency_symbol;
		this.price = price;
		this.area = area;
		this.city = city;
		this.country = country;
		this.availability_image = availability_image;
		this.availability = availability;
		this.dish_category = dish_category;
		this.dish_category_id = dish_category_id;
		this.latitude = latitude;
		this.longitude = longitude;
	}


	/**
	 * Reads every text field with getString, so any missing key fails the whole construction with
	 * JSONException before the coordinates are read.
	 */
	public DinnerActivityMapView(JSONObject jsonCafe) throws JSONException{
	  this.dish_id = jsonCafe.getInt("dish_id");
	  this.dish_image_size_640x300 = jsonCafe.getString("dish_image_size_640x300");
	  this.dish_image_size_735x460 = jsonCafe.getString("dish_image_size_735x460");
	  this.Delivery = jsonCafe.getString("Delivery");
	  this.veg_nonveg = jsonCafe.getString("veg_nonveg");
	  this.dish_name = jsonCafe.getString("dish_name");
	  this.cafe_name = jsonCafe.getString("cafe_name");
	  this.currency_symbol = jsonCafe.getString("currency_symbol");
	  this.price = jsonCafe.getString("price");
	  this.area = jsonCafe.getString("area");
	  this.city = jsonCafe.getString("city");
	  this.country = jsonCafe.getString("country");
	  this.availability_image = jsonCafe.getString("availability_image");
	  this.availability = jsonCafe.getString("availability");
	  this.dish_category = jsonCafe.getString("dish_category");
	  this.dish_category_id = jsonCafe.getString("dish_category_id");
	  	  
    
   // Both print statements parse "long" and "lat" before either field is assigned. A non-numeric
   // value in either one therefore leaves both coordinates at 0.0.
   try {
	   System.out.println("long........"+Double.parseDouble(jsonCafe.getString("long")));
	   System.out.println("lati........"+Double.parseDouble(jsonCafe.getString("lat")));
	   

	   // The coordinates arrive as strings and are parsed here. A missing "lat" or "long" key
	   // throws JSONException, which is not caught in this block.
	   this.latitude =  Double.parseDouble(jsonCafe.getString("lat"));
   this.longitude =  Double.parseDouble(jsonCafe.getString("long"));
    
   }
    catch (NumberFormatException nfe) {
    // Logs the cafe name with the parse error under the tag "Lunch". The object is still created,
    // with coordinates of 0.
    Log.e("Lunch", cafe_name+" "+nfe.getMessage());
   }
	    

 }

  
	/**
	 * Returns null if either coordinate is exactly 0. For example, latitude 12.5 with longitude 0
	 * gives null, while 12.5 and 77.6 give a LatLng.
	 */
	public LatLng getLatLng(){
		  return latitude != 0 && longitude != 0 ? new LatLng(this.latitude,this.longitude):null;
	 }


	public int getDish_id() {
		return dish_id;
	}


	public void setDish_id(int dish_id) {
		this.dish_id = dish_id;
	}


	public String getDish_image_size_640x300() {
		return dish_image_size_640x300;
	}


	public void setDish_image_size_640x300(String dish_image_size_640x300) {
		this.dish_image_size_640x300 = dish_image_size_640x300;
	}


	public String getDish_image_size_735x460() {
		return dish_image_size_735x460;
	}


	public void setDish_image_size_735x460(String dish_image_size_735x460) {
		this.dish_image_size_735x460 = dish_image_size_735x460;
	}


	public String getDelivery() {
		return Delivery;
	}


	public void setDelivery(String delivery) {
		Delivery = delivery;
	}


	public String getVeg_nonveg() {
		return veg_nonveg;
	}


	public void setVeg_nonveg(String veg_nonveg) {
		this.veg_nonveg = veg_nonveg;
	}


	public String getDish_name() {
		return dish_name;
	}


	public void setDish_name(String dish_name) {
		this.dish_name = dish_name;
	}


	public String getCafe_name() {
		return cafe_name;
	}


	public void setCafe_name(String cafe_name) {
		this.cafe_name = cafe_name;
	}


	public String getCurrency_symbol() {
		return currency_symbol;
	}


	public void setCurrency_symbol(String currency_symbol) {
		this.currency_symbol = currency_symbol;
	}


	public String getPrice() {
		return price;
	}


	public void setPrice(String price) {
		this.price = price;
	}


	public String getArea() {
		return area;
	}


	public void setArea(String area) {
		this.area = area;
	}


	public String getCity() {
		return city;
	}


	public void setCity(String city) {
		this.city = city;
	}


	public String getCountry() {
		return country;
	}


	public void setCountry(String country) {
		this.country = country;
	}


	public String getAvailability_image() {
		return availability_image;
	}


	public void setAvailability_image(String availability_image) {
		this.availability_image = availability_image;
	}


	public String getAvailability() {
		return availability;
	}


	public void setAvailability(String availability) {
		this.availability = availability;
	}


	public String getDish_category() {
		return dish_category;
	}


	public void setDish_category(String dish_category) {
		this.dish_category = dish_category;
	}


	public String getDish_category_id() {
		return dish_category_id;
	}


	public void setDish_category_id(String dish_category_id) {
		this.dish_category_id = dish_category_id;
	}


	public double getLatitude() {
		return latitude;
	}


	/**
	 * Setting 0 here makes getLatLng return null.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}


	public double getLongitude() {
		return longitude;
	}


	/**
	 * Setting 0 here also makes getLatLng return null.
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
  
  

}
