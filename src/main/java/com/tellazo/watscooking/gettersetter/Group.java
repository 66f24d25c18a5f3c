/*
 * Holds one received order as plain strings, read and written through getters and setters, with
 * its list of Child entries attached by setItems. Nothing is checked or copied: each setter keeps
 * the reference it is given, null included, and getItems returns that same list.
 */
package com.tellazo.watscooking.gettersetter;

import java.util.ArrayList;

/**
 * One received order: date (Name), order number, dish and portions, with its delivery details as
 * children.
 */
public class Group {

	private String Name;
	private String orderno, dish, noofportions;
	private ArrayList<Child> Items;

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getDish() {
		return dish;
	}

	public void setDish(String dish) {
		this.dish = dish;
	}

	public String getNoofportions() {
		return noofportions;
	}

	public void setNoofportions(String noofportions) {
		this.noofportions = noofportions;
	}

	public ArrayList<Child> getItems() {
		return Items;
	}

	public void setItems(ArrayList<Child> Items) {
		this.Items = Items;
	}
}
