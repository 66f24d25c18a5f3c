package com.tellazo.watscooking.webservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a web service with an HTTP GET and returns the body as text, or "" on failure.
 */
public class AllWebServiceReader {

	public String ReadService(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null)
				return "";
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			in.close();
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
