/*
 * Holds one dish record for a map, built either from a JSON object with fixed keys or from
 * explicit values, and exposes its fields through getters and setters. The JSON constructor reads
 * every field with getInt or getString, so a missing key throws JSONException out of the
 * constructor. A latitude or longitude that is not a number is only logged, and both coordinates
 * stay at 0. getLatLng turns the coordinates into a map point and returns null while either one is
 * 0, so callers must handle null.
 */
package com.tellazo.watscooking;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lunch model data.
 */

public class LunchActivityMapView {
	/**
	 * Both default to 0, which getLatLng treats as no position.
	 */
	private double latitude, longitude;
	private String dish_category_id, dish_image_size_640x300, currency_symbol,
			availability_image, dish_image_size_735x460, Delivery,
			veg_nonveg, dish_name, price, area, city, country, availability,
			dish_category;
	private int dish_id;

   	/**
   	 * Set only by the JSON constructor and read only in its log message; the value constructor
   	 * leaves it null.
   	 */
   	private String cafe_name;
	
	public LunchActivityMapView(JSONObject jsonCafe) throws JSONException {
		// Throws JSONException when the key is missing or its value cannot be read as an int.
		dish_id = jsonCafe.getInt("dish_id");
		dish_image_size_640x300 = jsonCafe.getString("dish_image_size_640x300");
		dish_image_size_735x460 = jsonCafe.getString("dish_image_size_735x460");
		Delivery = jsonCafe.getString("Delivery");
		veg_nonveg = jsonCafe.getString("veg_nonveg");
		dish_name = jsonCafe.getString("dish_name");
	    cafe_name = jsonCafe.getString("cafe_name");
	    

		currency_symbol = jsonCafe.getString("currency_symbol");
		price = jsonCafe.getString("price");
		area = jsonCafe.getString("area");
		city = jsonCafe.getString("city");
		country = jsonCafe.getString("country");
		availability_image = jsonCafe.getString("availability_image");
		availability = jsonCafe.getString("availability");
		dish_category = jsonCafe.getString("dish_category");
		dish_category_id = jsonCafe.getString("dish_category_id");
		
	
		try {
			
			// These prints parse both values before the assignments below: a bad "long" throws
			// here and a bad "lat" throws on the next line, so in either case neither field is
			// assigned.
			System.out.println("long........" + Double.parseDouble(jsonCafe.getString("long")));
			System.out.println("lati........" + Double.parseDouble(jsonCafe.getString("lat")));

			
			latitude = Double.parseDouble(jsonCafe.getString("lat"));
			longitude = Double.parseDouble(jsonCafe.getString("long"));

		} catch (NumberFormatException nfe) {
			// Example: lat "12.97" with long "abc" logs the cafe name and the message, and
			// getLatLng later returns null because both coordinates stay 0.
			Log.e("Lunch", this.cafe_name + " " + nfe.getMessage());
		}
	}

	/**
	 * Sets every field except cafe_name, which stays null; coordinates are stored as given, so
	 * passing 0 for either makes getLatLng return null.
	 */
	public LunchActivityMapView(int dish_id,String dish_image_size_640x300,String dish_image_size_735x460,String Delivery,String veg_nonveg,
		 String dish_name, String currency_symbol, String price, String area, String city, String country,
			 String availability_image, String availability, String dish_category, String dish_category_id, double latitude, double longitude) {
		super();
		this.dish_id = dish_id;
		this.dish_image_size_640x300 = dish_image_size_640x300;
		this.dish_image_size_735x460 = dish_image_size_735x460;
		this.Delivery = Delivery;
		this.veg_nonveg = veg_nonveg;
		this.dish_name = dish_name;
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

	public LatLng getLatLng() {
		// Tests each coordinate for exactly 0, so a point on the equator or the prime meridian
		// also yields null; for example (12.97, 0.0) gives null.
		if (latitude != 0 && longitude != 0) {
			return new LatLng(latitude, longitude);
		} else {
			return null;
		}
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

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	
	
}
