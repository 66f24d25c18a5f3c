/*
 * Holds one dish listing for a map, either parsed from a server JSON object by the first
 * constructor or filled field by field by the second, then read through plain getters and setters.
 * Every text field is required in the JSON: a missing key makes getString or getInt throw
 * JSONException out of the constructor. Coordinates arrive as strings under "lat" and "long" and
 * are parsed to doubles. getLatLng then turns them into a map position, treating 0 as absent.
 */
package com.tellazo.watscooking.gettersetter;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class LunchActivityMapView {
	/**
	 * Kept as the server's text without parsing, including price and the category id; Delivery is
	 * the only capitalised name, and its JSON key is capitalised too.
	 */
	private String Delivery, availability_image, availability, dish_name,
			dish_category, dish_category_id, dish_image_size_735x460, veg_nonveg,
			currency_symbol, price, area, city, country, dish_image_size_640x300,
			cafe_name;
	private int dish_id;
	/**
	 * Both stay 0.0 unless parsed or set, and getLatLng reads 0 as no location.
	 */
	private double latitude, longitude;

	public LunchActivityMapView(JSONObject jsonCafe) throws JSONException {
		this.dish_id = jsonCafe.getInt("dish_id");
		this.dish_image_size_640x300 = jsonCafe
				.getString("dish_image_size_640x300");
		this.dish_image_size_735x460 = jsonCafe
				.getString("dish_image_size_735x460");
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
		// Both strings are parsed in the print statements before either field is assigned, so if
		// either is not a number, neither coordinate is set and both stay 0.0; e.g. lat "12.97"
		// with long "" leaves (0.0, 0.0). A missing "lat" or "long" key throws JSONException,
		// which is not caught here.
		try {
			System.out.println("long........"
					+ Double.parseDouble(jsonCafe.getString("long")));
			System.out.println("lati........"
					+ Double.parseDouble(jsonCafe.getString("lat")));
			latitude = Double.parseDouble(jsonCafe.getString("lat"));
			longitude = Double.parseDouble(jsonCafe.getString("long"));
		} catch (NumberFormatException nfe) {
			// Only the parse error is logged, tagged with the cafe name; construction still
			// succeeds and the object is usable without a position.
			Log.e("Lunch", cafe_name + " " + nfe.getMessage());
		}
	}

	/**
	 * Returns null when either coordinate is exactly 0, so the unset default and a failed parse
	 * give no marker. For example, lat 12.97 with long 77.59 gives LatLng(12.97, 77.59), while a
	 * point on the equator or the prime meridian also gives null.
	 */
	public LatLng getLatLng() {
		if (latitude != 0 && longitude != 0) {
			return new LatLng(latitude, longitude);
		}
		return null;
	}

	/**
	 * Builds the object directly from values with no parsing or checks; coordinates passed here
	 * are used as given, so 0 for either still makes getLatLng return null.
	 */
	public LunchActivityMapView(int dish_id, String dish_image_size_640x300,
			String dish_image_size_735x460, String delivery,
			String veg_nonveg, String dish_name, String currency_symbol,
			String price, String area, String city, String country,
			String availability_image, String availability,
			String dish_category, String dish_category_id, double latitude,
			double longitude) {
		super();
		this.dish_id = dish_id;
		this.dish_image_size_640x300 = dish_image_size_640x300;
		this.dish_image_size_735x460 = dish_image_size_735x460;
		this.Delivery = delivery;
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
		this.Delivery = delivery;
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
