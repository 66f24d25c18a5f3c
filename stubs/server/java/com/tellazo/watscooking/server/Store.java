// Stands in for the app's backend: the in-memory data of the stand-in server.
package com.tellazo.watscooking.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in's data, seeded from data.json (named lists: "users", "countries", "cafes", "dishes",
 * "orders", ...) and the images in the "images" folder beside it. Ids are strings; a new id is the
 * largest stored one plus one.
 */
public class Store {
	private final Path dataFile;
	private JSONObject data;
	private final Map<String, byte[]> images = new HashMap<>();

	Store(Path dataFile) throws IOException, JSONException {
		this.dataFile = dataFile;
		reset();
	}

	/** Drops every change: the data and images are read again from data.json and its folder. */
	public synchronized void reset() throws IOException, JSONException {
		data = new JSONObject(Files.readString(dataFile, StandardCharsets.UTF_8));
		images.clear();
		Path dir = dataFile.resolveSibling("images");
		if (Files.isDirectory(dir))
			try (Stream<Path> files = Files.list(dir)) {
				for (Path f : (Iterable<Path>) files::iterator)
					images.put(f.getFileName().toString(), Files.readAllBytes(f));
			}
	}

	/** The stored list of that name, added empty if missing. */
	public synchronized JSONArray list(String name) throws JSONException {
		if (!data.has(name))
			data.put(name, new JSONArray());
		return data.getJSONArray(name);
	}

	/** A snapshot of the records of that list. */
	public synchronized List<JSONObject> rows(String name) throws JSONException {
		JSONArray a = list(name);
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			rows.add(a.getJSONObject(i));
		return rows;
	}

	/** The first record of the list whose key equals the value (trimmed, ignoring case), or null. */
	public synchronized JSONObject find(String list, String key, String value) throws JSONException {
		for (JSONObject o : rows(list))
			if (o.optString(key).equalsIgnoreCase(value.trim()))
				return o;
		return null;
	}

	/** The index of the first record of the list holding every key=value pair given (exactly), or -1. */
	public synchronized int indexOf(String list, String... keyValues) throws JSONException {
		List<JSONObject> rows = rows(list);
		for (int i = 0; i < rows.size(); i++)
			if (holds(rows.get(i), keyValues))
				return i;
		return -1;
	}

	/** The number of records of the list holding every key=value pair given (exactly). */
	public synchronized int count(String list, String... keyValues) throws JSONException {
		int n = 0;
		for (JSONObject o : rows(list))
			if (holds(o, keyValues))
				n++;
		return n;
	}

	private static boolean holds(JSONObject o, String[] keyValues) {
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			if (!o.optString(keyValues[i]).equals(keyValues[i + 1]))
				return false;
		return true;
	}

	public synchronized String nextId(String list, String key) throws JSONException {
		long max = 0;
		for (JSONObject o : rows(list))
			max = Math.max(max, Long.parseLong(o.optString(key, "0")));
		return String.valueOf(max + 1);
	}

	public synchronized JSONObject user(String id) throws JSONException {
		return id.isBlank() ? null : find("users", "id", id);
	}

	public synchronized JSONObject userByEmail(String email) throws JSONException {
		return email.isBlank() ? null : find("users", "email", email);
	}

	/** Stores a new user under a new id, with empty phoneno, pincode and address, and returns it. */
	public synchronized JSONObject addUser(String fullname, String email, String password, String country, String city)
			throws JSONException {
		JSONObject u = new JSONObject().put("id", nextId("users", "id")).put("fullname", fullname)
				.put("email", email.trim()).put("password", password).put("country", country).put("city", city)
				.put("phoneno", "").put("pincode", "").put("address", "");
		list("users").put(u);
		return u;
	}

	public synchronized byte[] image(String name) {
		return images.get(name);
	}

	/** Stores an uploaded image, served from then on under /images/NAME. */
	public synchronized void putImage(String name, byte[] image) {
		images.put(name, image);
	}
}
