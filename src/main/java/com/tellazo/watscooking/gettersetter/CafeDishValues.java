/*
 * Holds a dish together with its cafe for display, filled partly by the long constructor and
 * partly by setters. The constructor keeps only some of its arguments: TAG, area, la, lo, city1
 * and all six add-on arguments are dropped. As a result, city1, the add-on fields, dish_id,
 * cafe_id, desc, status, owner, review and rate hold values only after their setters are called.
 * km and TAG are static, so whatever the last instance or constructor wrote is what every instance
 * reads.
 */
package com.tellazo.watscooking.gettersetter;

public class CafeDishValues {



private String  cafename, rating, city, dishname, city1, addon_itm1 ,dish_id, rate ,addon_qty1 ,addon_price1, desc, available ,until;
/**
 * These fields are package-private, so code in the same package can read or write them directly.
 */
String expert1, category;
private String delivery, veg_nonveg;
private String quantity;
private String thumbnailUrl, thumbdishdetail, rupee;
private String dishcfename, ddv_city;

String status, owner, review;
/**
 * None of these fields has a getter or setter in this class, so they can be reached only by direct
 * field access from the same package.
 */
String response,like,unlike;
String PasswordNew,EmailAddressNew,FullNameNew,PhoneNew,PincodeNew,AddressNew,CityNew,CountryNew;
String FullNameEx,EmailAddressEx,PasswordEx,PhoneEx,PincodeEx,AddressEx,CityEx,CountryEx,message,expert;
String rate1;

private String cafe_id;
/**
 * There is one km for the whole class, and each constructor call or setKm overwrites it. For
 * example, items built with km 2 and then km 5 both return 5 from getKm.
 */
private static int km;
/**
 * TAG is static, so setTAG on any instance changes what getTAG returns for all of them. The
 * constructor's TAG argument does not touch it.
 */
private static String TAG = "";
//Consturtor

public CafeDishValues(){

}
/**
 * Of the location arguments, only city, dishcfename and ddv_city are stored. The area, la, lo and
 * city1 arguments are ignored.
 */
public CafeDishValues(String cafename,int km,String category,String TAG,String area,String la,String lo,String thumbnailUrl, String expert1, String delivery, String veg_nonveg, String available, String rupee, String city1, String rating,String dishname,String city,String quantity,String until,String addon_itm1 ,String addon_qty1,String addon_price1,String addon_itm2,String addon_qty2,String addon_price2,String dishcfename,String ddv_city,String thumbdishdetail)
{
this.cafename = cafename;
this.dishname = dishname;
this.available = available;
this.thumbnailUrl = thumbnailUrl;
this.rating = rating;
this.city = city;
this.rupee = rupee;
this.delivery = delivery;
this.veg_nonveg = veg_nonveg;
this.quantity = quantity;
this.until = until;
this.dishcfename = dishcfename;
this.ddv_city = ddv_city;
this.thumbdishdetail =thumbdishdetail;
   
// The expert1 argument is stored in the field expert, which getExpert and setExpert use.
this.expert = expert1;
this.category = category;

// This writes the static field, so it changes km for every existing instance as well.
this.km = km;


}

 public int getKm() {
	        return km;
	    }

	    public void setKm(int km) {
	        this.km = km;
	    }

/**
 * getTitle and setTitle work on cafename, while getName and setName work on dishname.
 */
public String getTitle() {
    return cafename;
}

public void setTitle(String name) {
	this.cafename = name;
}

public String getThumbnailUrl() {
    return thumbnailUrl;
}

public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
}

public String getRating() {
    return rating;
}

public void setRating(String rating) {
    this.rating = rating;
}

public String getCity() {
    return city;
}

public void setCity(String city) {
    this.city = city;
}

public String getAvailable() {
    return available;
}

public void setAvailable(String available) {
    this.available = available;
}

public String getRupee(){   return rupee;
}

public void setRupee(String rupee) {
	this.rupee = rupee;
}

public String getName() {
    return dishname;
}

public void setName(String dishname) {
    this.dishname = dishname;
}


/**
 * city1 is set only here, because the constructor's city1 argument is not stored.
 */
public String getCity1() {
    return city1;
}

public void setCity1(String city1) {
    this.city1 = city1;
}


public String getVegNonVeg() {
    return veg_nonveg;
}

public void setVegNonVeg(String veg_nonveg) {
    this.veg_nonveg = veg_nonveg;
}

public String getDelivery() {
	return delivery;
}

public void setDelivery(String delivery) {
	this.delivery = delivery;
}

public String getExpert(){
	 return expert;
}

public void setExpert(String expert) {
	this.expert = expert;
}



public String getQuantity() {
    return quantity;
}

public void setQuantity(String quantity) {
    this.quantity = quantity;
}

public String getUntil() {
    return until;
}

public void setUntil(String until) {
    this.until = until;
}


/**
 * The add-on fields are never set by the constructor, so they stay null until setAdditem1,
 * setAddqty1 and setAddprc1 are called.
 */
public String getAdditem1() {
	return addon_itm1;
}

public void setAdditem1(String addon_itm1) {
	this.addon_itm1 = addon_itm1;
}


public String getAddqty1() {
	return addon_qty1;
}

public void setAddqty1(String addon_qty1) {
	this.addon_qty1 = addon_qty1;
}

public String getAddprc1() {
	return addon_price1;
}

public void setAddprc1(String addon_price1) {
	this.addon_price1 = addon_price1;
}


public String getCategory() {
	return category;
}

public void setCategory(String category) {
	this.category = category;
}








/**
 * dishcfename and ddv_city are kept apart from cafename and city. The constructor fills each pair
 * from its own arguments.
 */
public String getdishcfename() {
	return dishcfename;
}

public void setdishcfename(String dishcfename) {
	this.dishcfename = dishcfename;
}



public String getddv_city() {
	return ddv_city;
}

public void setddv_city(String ddv_city) {
	this.ddv_city = ddv_city;
}


public String getThumbdishdetail() {
    return thumbdishdetail;
}

public void setThumbdishdetail(String thumbdishdetail) {
    this.thumbdishdetail = thumbdishdetail;
}

public void setTAG(String tAG) {
    this.TAG = tAG;
} 
    
public String getTAG() {
    return TAG;
}

public void setOwner(String owner) {
    this.owner = owner;
} 

public String getOwner() {
    return owner;
}

public void setStatus(String status) {
    this.status = status;
} 

public String getStatus() {
    return status;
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

/**
 * rate is separate from the rating field behind getRating, so setRate does not change getRating.
 */
public void setRate(String rating) {
    this.rate = rating;
} 

public String getRate() {
    return rate;
}


public void setDesc(String desc) {
    this.desc = desc;
} 

public String getDesc() {
    return desc;
}

public void setReviewTitle(String review) {
    this.review = review;
} 

public String getReviewTitle() {
    return review;
}


}
