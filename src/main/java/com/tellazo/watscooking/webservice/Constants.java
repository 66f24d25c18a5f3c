/*
 * Builds every server endpoint by appending a path to HOST, names the HTTP status codes the app
 * treats specially, and reads values from the app's one private SharedPreferences file. Endpoints
 * ending in "?" or "=" are incomplete: the caller appends a query string or an id. Every getter
 * opens the file named by MyPREFERENCES in private mode and returns the value under one key. When
 * the key was never written, a getter returns "" (0 for the tab index), so callers must treat
 * those as "unset". A static counter at the end is kept in memory only.
 */
package com.tellazo.watscooking.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellazo.watscooking.R;

public class Constants {
    /** The server every request goes to; the system property watscooking.host overrides it. */
    public static final String HOST = System.getProperty("watscooking.host", "https://www.mealhub.example");
     public static final String SIGNIN_URL = HOST + "/sign-in-json.html?";
     public static final String SIGNUP_URL = HOST + "/register-start-json?";
    public static final String DISHCATEGORY_URL = HOST + "/dish-category-json";
    public static final String DISHCATEGORY_CAFE_URL = HOST + "/cafe-category-json";
    public static final String DISH_URL = HOST + "/dish-location-view-json?";
    public static final String PACKAGES_URL = HOST + "/others-schedule-location-json?";
    public static final String CAFE_URL = HOST+"/cafeview-json.htm?";
    /**
     * The id is appended directly after "dishid=", so dish id 42 gives HOST +
     * "/dish-view-json.htm?dishid=42".
     */
    public static final String DISH_EXPAND_URL = HOST + "/dish-view-json.htm?dishid=";
    public static final String CAFE_EXPAND_URL = HOST+"/cafe-detail-view-json?cafeid=";
    /**
     * BECOMEASELLER_URL, TELLUSREQUIRMENTS_URL and REGULARMEALTIFFIN_URL hold the same path.
     * Editing one of them does not change the others.
     */
    public static final String BECOMEASELLER_URL = HOST+"/tell-us-requirement-json?";
    /**
     * Ends with "userid=", so the user id (as from getIdUserKey) is appended straight after it.
     */
    public static final String FAVOURITES_URL = HOST+"/my-page-favorites-json.html?userid=";
    public static final String FAVOURITES_DELETE_URL = HOST+"/my-page-favorites-delete-json?userid=";

    public static final String FORGOTPASSWORD_URL = HOST+"/forgot-password-json?email=";
    public static final String EXISTINGUSER_URL = HOST+"/register-exist-json.html?";
    public static final String NEWUSER_URL = HOST+"/register-new-json.html?";
    public static final String TELLUSREQUIRMENTS_URL = HOST+"/tell-us-requirement-json?";
    public static final String CONTACT_FORM_URL = HOST+"/cafe-message-json?";
    public static final String CAFE_REVIEW_URL = HOST+"/rate-review-json?";
    public static final String ADDFAVOURITES_URL = HOST+"/my-page-favorites-add-json?";
    public static final String ADDNEWDISHES_URL = HOST+"/add-dish-json?";
    public static final String ADDNEWDISHES_DROPDOWN_URL = HOST+"/cafe-creation-dropdown-json";
    public static final String DAILYFRESH_URL = HOST+"/snacks-location-json?";
    public static final String LUNCH_URL = HOST+"/lunch-location-json?";
    public static final String DINNER_URL = HOST+"/dinner-location-json?";
    /**
     * Each NEARBY_ constant equals its plain counterpart character for character (DISH_URL,
     * LUNCH_URL, DINNER_URL, DAILYFRESH_URL, PACKAGES_URL, CAFE_URL), but they are separate
     * constants and must be edited together to stay equal.
     */
    public static final String NEARBY_DISH_URL = HOST+"/dish-location-view-json?";
    public static final String NEARBY_LUNCH_URL = HOST+"/lunch-location-json?";
    public static final String NEARBY_DINNER_URL = HOST+"/dinner-location-json?";
    public static final String NEARBY_DAILYFRESH_URL = HOST+"/snacks-location-json?";
    public static final String NEARBY_PACKAGES_URL = HOST+"/others-schedule-location-json?";
    public static final String NEARBY_CAFE_URL = HOST+"/cafeview-json.htm?";
    public static final String REGULARMEALTIFFIN_URL = HOST+"/tell-us-requirement-json?";
    public static final String HOTDEAL_URL = HOST+"/hotdeal-json";
    public static final String CUISINE_VALUE = HOST+"/cuisine-view-json";
    public static final String LUNCH_AND_OTHERS_FILTER = HOST+"/dish-filter-view-json?";
    public static final String CAFE_FILTER = HOST+"/cafe-filter-view-json?";
    public static final String PACKAGE_FILTER = HOST+"/dish-filter-package-view-json?";
    public static final String CAFE_LIKE_URL = HOST+"/cafe-follow-json?userid=";
    public static final String CAFE_UNLIKE_URL = HOST+"/unfollow-json?userid=";
    public static final String ORDERPLACED_URL = HOST+"/orders-placed-json?userid=";
    public static final String ADDNEWDISH_LISTVIEW_URL = HOST+"/my-cafe-manage-json?userid=";
    public static final String CAFE_SETUP_URL = HOST+"/mycafe-setup-json?";

    public static final String COUNTRY_URL = HOST+"/country-json";


    /**
     * The country value is appended after "country=", so it has to be in a form that is valid
     * inside a URL query.
     */
    public static final String CITY_URL = HOST+"/country-city-json?country=";


    public static final String SCHEDULE_URL = HOST+"/dish-plan-json?";

    public static final String DELETE_URL = HOST+"/delete-dish-json?dishid=";
    /**
     * The order list type is fixed in the string (type=1 here, type=2 for PAST_ORDERS_URL). Only
     * the cafe id is appended, and it must come last.
     */
    public static final String ACTIVE_ORDERS_URL = HOST+"/orders-received-json?type=1&cafeid=";
    public static final String PAST_ORDERS_URL = HOST+"/orders-received-json?type=2&cafeid=";
    /**
     * Of these codes, getResponse maps only 500, 400 and 404 to messages. The rest exist for
     * callers to compare against.
     */
    public static final int STAUS_CODE_SERVER_NOT_FOUND = 404;
    public static final int STAUS_CODE_METHOD_NOT_ALLOWED = 405;
    public static final int STAUS_CODE_BAD_REQUEST = 400;
    public static final int STAUS_CODE_INTERNAL_SERVER_ERROR = 500;
    public static final int STAUS_CODE_UNAUTHORIZED = 401;
    public static final int STAUS_CODE_CONFLICT = 409;
    /**
     * Name of the preferences file that every getter reads. Code that stores these values must use
     * the same name and the same key strings, or the getters return their defaults.
     */
    public static  final String MyPREFERENCES="WHAT_COOKING";


    /**
     * Returns the value stored under "idUSER", or "" when none has been saved.
     */
    public static String getIdUserKey(Context _context) {
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idUSER", "");

    }
    /**
     * Reads "idPassword". The empty-string default is indistinguishable from a stored empty value.
     */
    public static String getIdPasswordKey(Context _context) {
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idPassword", "");

    }


    /**
     * Location text under "idLOCATION", kept as a string like the coordinate getters below.
     */
    public static String getlocation(Context _context) {
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idLOCATION", "");

    }

    public static String getlatitude(Context _context) {
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idLATITUDE", "");

    }

    /**
     * Reads "idLOGTITUDE". This pair with getlatitude is separate from the home pair
     * ("idLAT"/"idLONG"), so each pair can hold different coordinates. Values are strings and
     * callers must parse them.
     */
    public static String getlogtitude(Context _context) {
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idLOGTITUDE", "");

    }

    /**
     * Home latitude under the key "idLAT", distinct from "idLATITUDE".
     */
    public static String getlatitude_home(Context _context) {
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idLAT", "");

    }

    public static String getlogtitude_home(Context _context) {
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idLONG", "");

    }

    public static String getarea(Context _context) {
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idAREA", "");

    }

    public static String gettag(Context _context) {
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idTAG", "");

    }

    /**
     * Uses getInt, so 0 serves both as the stored tab and as the result when nothing was saved. A
     * non-integer stored under "idTAB" makes getInt throw ClassCastException.
     */
    public static  int getTabPressed(Context _context){
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getInt("idTAB",0);

    }

    public static  String getSignup(Context _context){
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idSIGNUP","");

    }

    /**
     * Returns the stored "AUTHORISATION_KEY" value, or "" when none was saved.
     */
    public static  String getAuthorizationKey(Context _context){
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("AUTHORISATION_KEY","");

    }

    /**
     * Builds a localized message for three codes only. For example, 500 yields
     * R.string.error_server_problem, while 401 or 409 fall through and return "", so callers must
     * handle an empty message.
     */
    public static String getResponse(Context _context, int httpCode) {
        String msg = "";
        if (httpCode == STAUS_CODE_INTERNAL_SERVER_ERROR) {
            msg = _context.getString(R.string.error_server_problem);
        } else if (httpCode == STAUS_CODE_BAD_REQUEST) {
            msg = _context.getString(R.string.error_bad_request);
        } else if (httpCode == STAUS_CODE_SERVER_NOT_FOUND) {
            msg = _context.getString(R.string.error_server_not_found);
        }
        return msg;
    }

    /**
     * Returns the string saved under "FILTER", or "" if no filter was stored.
     */
    public static String getFilterResponce(Context _context) {
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("FILTER","");

    }

    public static  String getLikeTag(Context _context){
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idLike","");
    }

    public static  String getMessage(Context _context){
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idmessage","");
    }
    /**
     * Reads "SELECTPREF", with "" meaning nothing was selected.
     */
    public static  String getSharedPref(Context _context){

        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("SELECTPREF","");
    }

    public static  String getPersonalTag(Context _context){

        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("Personal","");
    }
    /**
     * "idMap" and "idMapLoc" (next getter) are separate keys, so the tag and the map location are
     * stored independently.
     */
    public static  String getMapTag(Context _context){
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idMap","");
    }

    public static  String getMapLocation(Context _context){
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("idMapLoc","");
    }

   /**
    * Reads "idCafeOwnerTag". As with the other tag getters, "" means unset.
    */
   public  static  String getCafeOwnerTag(Context _context){
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getString("idCafeOwnerTag","");
    }

    /**
     * Version as stored in preferences under "Version", not read from the installed package.
     */
    public static String getVersion(Context _context){
        SharedPreferences sharedpreferences = _context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return  sharedpreferences.getString("Version","");
    }


    /**
     * A plain static field shared across the process. It is not saved to preferences, so it starts
     * again at 0 whenever the process is recreated.
     */
    public static int cart_inc_variable = 0;
}
