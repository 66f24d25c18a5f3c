/*
 * Holds one category entry as three strings set one at a time. category is the readable name and
 * pass_value the value sent, while category_id has a setter only.
 */
package com.tellazo.watscooking.gettersetter;

/**
 * One dish category of the add-dish dropdown: id, name and the value sent as dishtype.
 */
public class Addmoredishes_model {

	/**
	 * All three are null until set.
	 */
	private String category_id, category, pass_value;

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPass_value() {
		return pass_value;
	}

	public void setPass_value(String pass_value) {
		this.pass_value = pass_value;
	}
}
