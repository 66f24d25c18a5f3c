/*
 * Holds a category string with its setter and getter, plus six click setters that store ints; each
 * click getter returns a fixed code regardless of what was stored: cafe 0, dish 1, lunch 2, dine
 * 3, daily 4, package 5.
 */
package com.tellazo.watscooking.gettersetter;

public class OnclickGetters {
	private String category;
	private int cafe,  dish,  lunch,  dine,
			 fresh,  pack;

	public void setCategory(String category) {
		this.category = category;
	}
	public String getCategory(){
		return category;
	}

	public void setDishClick(int dish) {
		this.dish = dish;
	}
	public int getDishClick() {
		return 1;
	}

	public void setDailyClick(int fresh) {
		this.fresh = fresh;
	}

	public int getDailyClick() {
		return 4;
	}

	public void setLunchClick(int lunch) {
		this.lunch = lunch;
	}
	public int getLunchClick() {
		return 2;
	}

	public void setPackageClick(int pack) {
		this.pack = pack;
	}
	public int getPackageClick() {
		return 5;
	}

	public void setDineClick(int dine) {
		this.dine = dine;
	}

	public int getDineClick() {
		return 3;
	}

	public void setCafeClick(int cafe) {
		this.cafe = cafe;
	}
	public int getCafeClick() {
		return 0;
	}
}
