/*
 * Holds the options chosen for a cart order: date, time, delivery option, extra add-ons,
 * availability, total and a delivery value, all strings with getters and setters. Every field is
 * null until it is set.
 */
package com.tellazo.watscooking.gettersetter;

public class Cart_Selected_Values
{
	String s_date;
	String s_time;
	String s_deliveryoptions;
	String s_extra_addons;
	String s_availability;
	String s_total;
	/**
	 * getHomedeliveryCount and setHomedeliveryCount read and write s_delivery, the only private
	 * field. The other fields are package-private, so same-package code can also set them
	 * directly.
	 */
	private String s_delivery;
	public String getS_total() {
		return s_total;
	}
	public void setS_total(String s_total) {
		this.s_total = s_total;
	}
	public String getS_date() {
		return s_date;
	}
	public void setS_date(String s_date) {
		this.s_date = s_date;
	}
	public String getS_time() {
		return s_time;
	}
	public void setS_time(String s_time) {
		this.s_time = s_time;
	}
	public String getS_availability() {
		return s_availability;
	}
	public void setS_availability(String s_availability) {
		this.s_availability = s_availability;
	}
	public String getS_deliveryoptions() {
		return s_deliveryoptions;
	}
	public void setS_deliveryoptions(String s_deliveryoptions) {
		this.s_deliveryoptions = s_deliveryoptions;
	}
	public String getS_extra_addons() {
		return s_extra_addons;
	}
	public void setS_extra_addons(String s_extra_addons) {
		this.s_extra_addons = s_extra_addons;
	}
	public String getHomedeliveryCount(){
		return s_delivery;
}

public void setHomedeliveryCount(String s_delivery){
    this.s_delivery = s_delivery;
}


}
