/*
 * Holds the server endpoint URLs, the name of the private preferences file, a set of HTTP status
 * codes, and readers for values stored in that file. Every URL is built by joining a path onto
 * HOST when the class loads. Those ending in "?" or "=" are prefixes, and callers append the query
 * value after them. Every reader opens the same "WHAT_COOKING" file in MODE_PRIVATE and only reads
 * it. A value appears only after other code stores it under the exact key string used here, and
 * until then the reader returns "" or 0. getResponse turns three of the status codes into
 * localized messages.
 */
package com.tellazo.watscooking.gettersetter;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellazo.watscooking.R;

/**
 * A Utility class to store static variables.
 * This can be also thought of as Properties for Application
 * 
 */
public class Constants {

    /**
     * Base of every URL below, so a change here moves all endpoints at once.
     */
    public static final String HOST = "http://www.food-portal.example";
    
    /**
     * This and NEWUSER_URL resolve to the identical string.
     */
    public static final String EXISTINGUSER_URL = HOST + "/watscooking/register-exist-json.html?";
    public static final String NEWUSER_URL = HOST + "/watscooking/register-exist-json.html?";
    public static final String SIGNUP_URL = HOST;
    public static final String COUNTRY_URL = HOST + "/watscooking/country-json";
    /**
     * Ends in "country=", so the caller must append the country value before requesting.
     */
    public static final String CITY_URL = HOST + "/watscooking/country-city-json?country=";
    public static final String CAFE_SETUP_URL = HOST + "/watscooking/mycafe-setup-json?";
    public static final String CAFE_REVIEW_URL = HOST + "/watscooking/review-json?";
    /**
     * This endpoint and the next two share one path and differ only in natureofenquiry: 1 here, 2
     * for BECOMEASELLER_URL, 5 for REGULARMEALTIFFIN_URL.
     */
    public static final String TELLUSREQUIRMENTS_URL = HOST + "/watscooking/tell-us-requirement-json?natureofenquiry=1";
    public static final String BECOMEASELLER_URL = HOST + "/watscooking/tell-us-requirement-json?natureofenquiry=2";
    public static final String REGULARMEALTIFFIN_URL = HOST + "/watscooking/tell-us-requirement-json?natureofenquiry=5";
    public static final String ADDNEWDISHES_DROPDOWN_URL =  HOST + "/cafe-creation-dropdown-json";
    public static final String ADDNEWDISHES_URL =  HOST + "/watscooking/add-dish-json?";
    /**
     * Same path as ACTIVE_ORDERS_URL apart from type=2 versus type=1; the cafe id is appended
     * after "cafeid=".
     */
    public static final String PAST_ORDERS_URL = HOST + "/watscooking/orders-received-json?type=2&cafeid=";
    public static final String ACTIVE_ORDERS_URL =  HOST + "/watscooking/orders-received-json?type=1&cafeid=";
    public static final String SIGNIN_URL =  HOST + "/watscooking/sign-in-json.html?";
    public static final String DISHCATEGORY_URL =  HOST + "/watscooking/dish-category-json";
    /**
     * Fixes countlimit at 5 and leaves fromlimit open, so the caller appends the fromlimit value;
     * the next three URLs follow the same pattern.
     */
    public static final String PACKAGES_URL =  HOST + "/watscooking/package-json?countlimit=5&fromlimit=";
    public static final String DAILYFRESH_URL =  HOST + "/watscooking/snack-json?countlimit=5&fromlimit=";
    public static final String LUNCH_URL =  HOST + "/watscooking/lunch-json?countlimit=5&fromlimit=";
    public static final String DINNER_URL =  HOST + "/watscooking/dinner-json?countlimit=5&fromlimit=";
    /**
     * The nearby variants end in a bare "?", so the caller supplies the whole query string.
     */
    public static final String NEARBY_PACKAGES_URL =  HOST + "/watscooking/package-location-json?";
    public static final String NEARBY_DAILYFRESH_URL =  HOST + "/watscooking/snacks-location-json?";
    public static final String NEARBY_LUNCH_URL =  HOST + "/watscooking/lunch-location-json?";
    public static final String NEARBY_DINNER_URL =  HOST + "/watscooking/dinner-location-json?";
    public static final String DISH_URL =  HOST + "/watscooking/dish-view-json.htm?countlimit=5&fromlimit=";
    public static final String NEARBY_DISH_URL =  HOST + "/watscooking/dish-location-view-json?";
    /**
     * Uses countlimit=10, unlike the dish lists, which use 5.
     */
    public static final String CAFE_URL =  HOST + "/watscooking/cafeview-json.htm?countlimit=10&fromlimit=";
    /**
     * Same path as CAFE_URL but without the countlimit and fromlimit parameters.
     */
    public static final String NEARBY_CAFE_URL = HOST + "/watscooking/cafeview-json.htm?";
    public static final String CAFE_EXPAND_URL =  HOST + "/watscooking/cafe-detail-view-json?cafeid=";
    public static final String CUISINE_VALUE =  HOST + "/watscooking/cuisine-view-json";
    public static final String FILTER_URL =  HOST + "/watscooking/dishes?";
    public static final String FORGOTPASSWORD_URL =  HOST + "/watscooking/forgot-password-json?";
    public static final String FAVOURITES_URL = HOST + "/watscooking/my-page-favorites-json.html?";
    
	/**
	 * Preferences file name opened by every reader below; changing it hides all previously stored
	 * values.
	 */
	public static final String MyPREFERENCES = "WHAT_COOKING";


    // Server response
    public static final int STAUS_CODE_INTERNAL_SERVER_ERROR = 500;
    /**
     * Only 500, 400 and 404 are mapped by getResponse; 405, 401 and 409 are declared but fall
     * through to an empty message there.
     */
    public static final int STAUS_CODE_SERVER_NOT_FOUND = 404;
    public static final int STAUS_CODE_BAD_REQUEST = 400;
    public static final int STAUS_CODE_METHOD_NOT_ALLOWED = 405;
    public static final int STAUS_CODE_UNAUTHORIZED = 401;
    public static final int STAUS_CODE_CONFLICT = 409;
    
	
	/* USER ID reading from private preferences */
	public static String getIdUserKey(Context mContext) {
		// Returns "" when "idUSER" was never stored, so callers cannot tell an empty id from a
		// missing one.
		SharedPreferences sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);   
		return sharedpreferences.getString("idUSER", ""); 
	}
	/* LATITUDE reading */
	public static String getlatitude(Context mContext) {
		SharedPreferences sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);   
		// The key "idLATITUDE" must match the key the writer used exactly.
		return sharedpreferences.getString("idLATITUDE", ""); 
	}
	/* LOGTITUDE reading */
	public static String getlogtitude(Context mContext) {
		SharedPreferences sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);   
		// Reads "idLOGTITUDE" with that spelling; a writer using any other spelling would leave
		// this returning "".
		return sharedpreferences.getString("idLOGTITUDE", ""); 
	}
	/* AREA reading */
	public static String getarea(Context mContext) {
		SharedPreferences sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);   
		return sharedpreferences.getString("idAREA", ""); 
	}
	
	public static String gettag(Context mContext) {
		SharedPreferences sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);   
		return sharedpreferences.getString("idTAG", ""); 
	}
    

    /**
     * To indicate which tab is Pressed
     * @param mContext
     * @return index of the pressed tab, 0 if none stored
     */
    public static int getTabPressed(Context mContext){
		SharedPreferences sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);   
		// Default 0 is returned when no tab index has been stored.
		return sharedpreferences.getInt("idTAB", 0); 
	}
    

	/**
	 * Maps a status code to a localized message through the given Context; for example, 500 gives
	 * error_server_problem, while 401 or 200 give "".
	 */
	public static String getResponse(Context context,int statusCode) {
		String errMessage = "";
		if (statusCode == STAUS_CODE_INTERNAL_SERVER_ERROR) {
			errMessage = context.getString(R.string.error_server_problem);
		} else if (statusCode == STAUS_CODE_BAD_REQUEST) {
			errMessage = context.getString(R.string.error_bad_request);
		} else if (statusCode == STAUS_CODE_SERVER_NOT_FOUND) {
			errMessage = context.getString(R.string.error_server_not_found);
		}
		// Empty when no branch matched, so callers must treat "" as no message to show.
		return errMessage;
	}
}
