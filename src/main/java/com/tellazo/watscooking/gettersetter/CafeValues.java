/*
 * Holds one cafe listing entry as strings: name, logo, owner name, city, area, food type, expert
 * value, ids, status, rating and delivery options, each with a getter and setter. It implements
 * Serializable and every field is a String, so a whole instance can be written with Java
 * serialization, for example as a Serializable extra.
 */
package com.tellazo.watscooking.gettersetter;

import java.io.Serializable;

public class CafeValues  implements Serializable{
	

	/**
	 * There is no constructor taking values, so every field is null until its setter runs.
	 */
	private String cafe_name, cafe_logo, user_name, city, veg_nonveg, expert; 
	
	private String dish_id, cafe_id, status, rating,area,delivery_options;
	
	public String getCafe_name() {
		return cafe_name;
	}

	public void setCafe_name(String cafe_name) {
		this.cafe_name = cafe_name;
	}
	
	public String getCafe_logo() {
		return cafe_logo;
	}

	public void setCafe_logo(String cafe_logo) {
		this.cafe_logo = cafe_logo;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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

	public void setRating(String rating) {
	    this.rating = rating;
	} 

	public String getRating() {
	    return rating;
	}
	
	public void setArea(String area) {
	    this.area = area;
	} 

	public String getArea() {
	    return area;
	}
	/**
	 * delivery_options is stored exactly as given, and its format is not checked here.
	 */
	public String getDelivery_options() {
	    return delivery_options;
	}

	public void setDelivery_options(String delivery_options) {
	    this.delivery_options = delivery_options;
	} 
}
