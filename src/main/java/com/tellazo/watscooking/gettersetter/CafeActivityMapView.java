/*
 * Carries one cafe's listing details plus a map position, built either from explicit values or
 * from a JSON object whose keys match the field names. The JSON constructor reads each text field
 * with getString, so a missing key throws JSONException to the caller. The "lat" and "long"
 * strings are parsed as doubles, and a number that fails to parse is only logged, leaving both
 * coordinates at 0. getLatLng turns the pair into a LatLng for the map and returns null when
 * either coordinate is 0, so such a cafe has no point to place.
 */
package com.tellazo.watscooking.gettersetter;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class CafeActivityMapView {

    /**
     * All listing fields are kept as the strings the caller or JSON supplied, and only the two
     * coordinates are numeric.
     */
    private String cafe_id, cafe_logo, cafe_name, cafe_rating, user_name, veg_nonveg;
    private String expert, area, city, country, Delivery, category_name, category_id;
    private double latitude, longitude;


    public CafeActivityMapView(String cafe_id, String cafe_logo, String cafe_name, String cafe_rating, String user_name, String veg_nonveg, String expert, String area, String city, String country, String Delivery, String category_name, String category_id, double latitude, double longitude) {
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
     * Each key is read in the order shown, so the first missing or non-string-convertible key
     * stops construction with a JSONException.
     */
    public CafeActivityMapView(JSONObject jsonCafe) throws JSONException {
        this.cafe_id = jsonCafe.getString("cafe_id");
        this.cafe_logo = jsonCafe.getString("cafe_logo");
        this.cafe_name = jsonCafe.getString("cafe_name");
        this.cafe_rating = jsonCafe.getString("cafe_rating");
        this.user_name = jsonCafe.getString("user_name");
        this.veg_nonveg = jsonCafe.getString("veg_nonveg");
        this.expert = jsonCafe.getString("expert");
        this.area = jsonCafe.getString("area");
        this.city = jsonCafe.getString("city");
        this.country = jsonCafe.getString("country");
        // The key is "Delivery" with a capital D, matching the field name.
        this.Delivery = jsonCafe.getString("Delivery");
        this.category_name = jsonCafe.getString("category_name");
        this.category_id = jsonCafe.getString("category_id");
        // The println lines parse "long" and then "lat" before either field is assigned. If either
        // fails to parse, both coordinates therefore stay 0, rather than one being set.
        try {
            System.out.println("long........" + Double.parseDouble(jsonCafe.getString("long")));
            System.out.println("lati........" + Double.parseDouble(jsonCafe.getString("lat")));
            this.latitude = Double.parseDouble(jsonCafe.getString("lat"));
            this.longitude = Double.parseDouble(jsonCafe.getString("long"));
        }
        catch (NumberFormatException nfe) {
            Log.e("Cafe", cafe_name + " " + nfe.getMessage());
        }
    }

    /**
     * Zero on either axis counts as no position. For example, lat 12.9 with long 0 returns null,
     * and so does any point lying exactly on the equator or prime meridian.
     */
    public LatLng getLatLng() {
        if (latitude == 0 || longitude == 0)
            return null;
        return new LatLng(latitude, longitude);
    }

    public String getCafe_id() {
        return cafe_id;
    }

    public void setCafe_id(String cafe_id) {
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

    public void setDelivery(String delivery) {
        Delivery = delivery;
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

    /**
     * Coordinates can be changed after construction. Setting either one to 0 makes getLatLng
     * return null.
     */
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
