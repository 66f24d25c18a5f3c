/*
 * Does a blocking HTTP round trip and returns the reply body as a UTF-8 string. The one-argument
 * form sends a GET, and passing a form turns the request into a POST. LoadWebService calls it from
 * a background thread.
 */
package com.tellazo.watscooking.webservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a web service with an HTTP GET, or a POST of a form, and returns the body as text, or "" on failure.
 */
public class AllWebServiceReader {

	public String ReadService(String url) {
		return ReadService(url, null);
	}

	/** Sends the form (URL-encoded name=value pairs joined by "&") as the body of a POST; null sends a GET. */
	public String ReadService(String url, String form) {
		HttpURLConnection connection = null;
		try {
			// Only spaces are escaped here, so any other special character must already be encoded
			// in the URL.
			connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
			if (form != null) {
				// Enabling output makes HttpURLConnection send a POST instead of its default GET.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream body = connection.getOutputStream();
				body.write(form.getBytes("UTF-8"));
				body.close();
			}
			// A 4xx or 5xx reply still returns its error body as text, so the result alone does
			// not show whether the request succeeded; a missing error body gives "".
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null)
				return "";
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			in.close();
			// The bytes are gathered first and decoded once, so a multi-byte character split
			// across two 4096-byte reads stays intact.
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
