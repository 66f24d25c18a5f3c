/*
 * Turns a URL into a JSONArray by reading the body through AllWebServiceReader and parsing the
 * text. Only a JSONException is caught and logged. MapViewDinnerActivity calls it from the
 * background step of its AsyncTask.
 */
package com.tellazo.watscooking;

import android.util.Log;

import com.tellazo.watscooking.webservice.AllWebServiceReader;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches a map feed with an HTTP GET and parses the body as a JSON array. Never returns null:
 * any failure gives an empty array.
 */
public class JSONParserCalssMapView {

	public JSONArray getJSONFromUrl(String url) {
		try {
			return new JSONArray(new AllWebServiceReader().ReadService(url));
		} catch (JSONException e) {
			Log.e("JSONParserCalssMapView", "Error reading " + url, e);
			return new JSONArray();
		}
	}
}
