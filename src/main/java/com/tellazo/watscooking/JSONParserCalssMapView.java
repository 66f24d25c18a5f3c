package com.tellazo.watscooking;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

/**
 * Fetches a map feed with an HTTP GET and parses the body as a JSON array. Never returns null:
 * any failure gives an empty array. Spaces in the url (raw city names) are escaped first.
 */
public class JSONParserCalssMapView {

	public JSONParserCalssMapView() {
	}

	public JSONArray getJSONFromUrl(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			in.close();
			return new JSONArray(out.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("JSONParserCalssMapView", "Error reading " + url, e);
			return new JSONArray();
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
