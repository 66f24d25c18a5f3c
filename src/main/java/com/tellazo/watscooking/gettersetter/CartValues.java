/*
 * Holds one cart row: name, quantity, amount and total, all strings set by the constructor. No
 * total is computed from quantity and amount; callers supply it. Because f_total is public, it can
 * be changed directly as well as through setf_total.
 */
package com.tellazo.watscooking.gettersetter;

public class CartValues {


	private String f_name, f_qty, f_amt;
	public String f_total;

	public CartValues(String f_name, String f_qty, String f_amt, String f_total
			) {
		this.f_name = f_name;
		this.f_qty = f_qty;
		this.f_amt = f_amt;
		this.f_total = f_total;

	}

	public String getf_name() {
		return f_name;
	}

	public void setf_name(String f_name) {
		this.f_name = f_name;
	}

	public String getf_qty() {
		return f_qty;
	}

	public void setf_qty(String f_qty) {
		this.f_qty = f_qty;
	}

	public String getf_amt() {
		return f_amt;
	}

	public void setf_amt(String f_amt) {
		this.f_amt = f_amt;
	}

	public String getf_total() {
		return f_total;
	}

	public void setf_total(String f_total) {
		this.f_total = f_total;
	}

}
