/*
 * Holds one dish row as plain strings. Each setter stores its value unchanged and each getter
 * returns it, with no parsing or checks. Values such as price, ratings and date stay in the
 * server's text form, so any formatting or arithmetic is left to the code that reads them.
 */
package com.tellazo.watscooking.gettersetter;

/**
 * One dish of the cafe owner's dish list, every value kept as the text the server sent.
 */
public class Addmoredishes_Get_ListView {

	/**
	 * All fields are null until their setters are called.
	 */
	private String status, message, dish_image, dishname, date, price, availability, order, favorites, ratings, dishid;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Holds whatever image reference the server sent for the dish.
	 */
	public String getDish_image() {
		return dish_image;
	}

	public void setDish_image(String dish_image) {
		this.dish_image = dish_image;
	}

	public String getDishname() {
		return dishname;
	}

	public void setDishname(String dishname) {
		this.dishname = dishname;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAvailability() {
		return availability;
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getFavorites() {
		return favorites;
	}

	public void setFavorites(String favorites) {
		this.favorites = favorites;
	}

	public String getRatings() {
		return ratings;
	}

	public void setRatings(String ratings) {
		this.ratings = ratings;
	}

	public String getDishid() {
		return dishid;
	}

	public void setDishid(String dishid) {
		this.dishid = dishid;
	}
}
