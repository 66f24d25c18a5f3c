/*
 * Holds one cafe's details and map position, built either from explicit values or from a JSON
 * object with matching keys. The JSON constructor needs all of the string keys, an integer
 * cafe_id, and lat and long values that parse as numbers. Coordinates that fail to parse leave the
 * position at 0, 0, which getLatLng reports as null. The setters change single fields without
 * checks.
 */
package com.tellazo.watscooking;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class CafeActivityMapView {
	private int cafe_id;
	private String cafe_logo, cafe_name, cafe_rating, user_name, veg_nonveg,
			expert, area, city, country, Delivery, category_name, category_id;
	/**
	 * Both are 0.0 until set; a 0 in either means "no position" to getLatLng.
	 */
	private double latitude, longitude;

	public CafeActivityMapView(int cafe_id, String cafe_logo, String cafe_name,
			String cafe_rating, String user_name, String veg_nonveg,
			String expert, String area, String city, String country,
			String Delivery, String category_name, String category_id,
			double latitude, double longitude) {
		super();
		this.cafe_id = cafe_id;
		this.cafe_logo = cafe_logo;
		this.cafe_name = cafe_name;
		this.cafe_rating = cafe_rating;
		this.user_name = user_name;
		this.veg_nonveg = veg_nonveg;
		this.expert = expert;
		this.area = area;
		this.city = city;
		this.country = country;
		this.Delivery = Delivery;
		this.category_name = category_name;
		this.category_id = category_id;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Any missing key, lat and long included, throws JSONException out of the constructor; only a
	 * number format failure in the coordinates is caught.
	 */
	public CafeActivityMapView(JSONObject json_cafe) throws JSONException {
		this.cafe_id = json_cafe.getInt("cafe_id");
		this.cafe_logo = json_cafe.getString("cafe_logo");
		this.cafe_name = json_cafe.getString("cafe_name");
		this.cafe_rating = json_cafe.getString("cafe_rating");
		this.user_name = json_cafe.getString("user_name");
		this.veg_nonveg = json_cafe.getString("veg_nonveg");
		this.expert = json_cafe.getString("expert");
		this.area = json_cafe.getString("area");
		this.city = json_cafe.getString("city");
		this.country = json_cafe.getString("country");
		this.Delivery = json_cafe.getString("Delivery");
		this.category_name = json_cafe.getString("category_name");
		this.category_id = json_cafe.getString("category_id");
		try {
			// Both values are parsed for the log, long first, before either field is set, so a bad
			// value in either leaves both at 0.0. For example, lat "13.08" with long "abc" keeps
			// latitude at 0 as well.
			System.out.println("long........"
					+ Double.parseDouble(json_cafe.getString("long")));
			System.out.println("lati........"
					+ Double.parseDouble(json_cafe.getString("lat")));
			this.latitude = Double.parseDouble(json_cafe.getString("lat"));
			this.longitude = Double.parseDouble(json_cafe.getString("long"));
			
		} catch (NumberFormatException nfe) {
			// Logs under the tag "Cafe" with the cafe name, and the object is still built with the
			// other fields filled.
			Log.e("Cafe", this.cafe_name + " " + nfe.getMessage());
		}
	}

	/**
	 * Returns the position as LatLng, or null when latitude or longitude is zero.
	 */
	public LatLng getLatLng() {
		// Zero stands for unset here, so a stored pair such as (0, 80.27) also yields null rather
		// than a point.
		if (this.latitude != 0 && this.longitude != 0) {
			return new LatLng(this.latitude, this.longitude);
		}
		return null;
	}

	public int getCafe_id() {
		return cafe_id;
	}

	public void setCafe_id(int cafe_id) {
		this.cafe_id = cafe_id;
	}

	public String getCafe_logo() {
		return cafe_logo;
	}

	public void setCafe_logo(String cafe_logo) {
		this.cafe_logo = cafe_logo;
	}

	public String getCafe_name() {
		return cafe_name;
	}

	public void setCafe_name(String cafe_name) {
		this.cafe_name = cafe_name;
	}

	public String getCafe_rating() {
		return cafe_rating;
	}

	public void setCafe_rating(String cafe_rating) {
		this.cafe_rating = cafe_rating;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getVeg_nonveg() {
		return veg_nonveg;
	}

	public void setVeg_nonveg(String veg_nonveg) {
		this.veg_nonveg = veg_nonveg;
	}

	public String getExpert() {
		return expert;
	}

	public void setExpert(String expert) {
		this.expert = expert;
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

	public String getDelivery() {
		return Delivery;
	}

	public void setDelivery(String Delivery) {
		this.Delivery = Delivery;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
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
