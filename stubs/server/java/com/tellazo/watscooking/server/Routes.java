// Stands in for the app's backend: the paths the stand-in server answers and how each reply is computed.
package com.tellazo.watscooking.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Maps each path the app requests (exactly as the app writes it) to the handler computing its reply. */
final class Routes {
	/**
	 * One request: its decoded query values and those of a posted form (every value of a name, in order), the
	 * server's own URL (for image links), the request's Content-Type and its body (empty for a GET).
	 */
	record Req(Map<String, List<String>> query, Map<String, List<String>> form, String base, String type, byte[] body) {
		/** The first value of that name in the query, else in the posted form, or "". */
		String p(String name) {
			return all(name).isEmpty() ? "" : all(name).get(0);
		}

		/** The first value of that name in the posted form only, or "": a password is read there. */
		String posted(String name) {
			return form.containsKey(name) ? form.get(name).get(0) : "";
		}

		/** Every value of a name that may repeat, in order. */
		List<String> all(String name) {
			return query.getOrDefault(name, form.getOrDefault(name, List.of()));
		}
	}

	interface Handler {
		/** Returns the JSONObject or JSONArray to send. */
		Object handle(Req r) throws JSONException;
	}

	private static final String[] PERSONAL_KEYS = {"fullname", "email", "country", "city", "phoneno", "pincode", "address"};

	static Map<String, Handler> of(Store s) {
		Map<String, Handler> m = new HashMap<>();
		m.put("/sign-in-json.html", r -> {
			JSONObject u = s.userByEmail(r.p("email"));
			if (u == null || !u.getString("password").equals(r.posted("password")))
				return fail("Wrong email or password");
			return ok("Welcome " + u.getString("fullname")).put("userid", u.getString("id"));
		});
		m.put("/register-start-json", r -> {
			String email = r.p("email").trim();
			if (email.isEmpty() || r.posted("password").isEmpty())
				return arr(fail("Email and password are required"));
			if (s.userByEmail(email) != null)
				return arr(fail("The email " + email + " is already registered"));
			s.addUser(r.p("fullname"), email, r.posted("password"), r.p("country"), r.p("city"));
			return arr(ok("Registered " + email + ", please sign in"));
		});
		m.put("/forgot-password-json", r -> arr(s.userByEmail(r.p("email")) != null
				? ok("A password reset mail has been sent to " + r.p("email").trim())
				: fail("No account found for " + r.p("email"))));
		m.put("/logout-json", r -> {
			JSONObject u = s.user(r.p("user_id"));
			return u != null ? ok("Goodbye " + u.getString("fullname")) : fail("Unknown user " + r.p("user_id"));
		});
		m.put("/personal-detail-json", r -> {
			JSONObject u = s.user(r.p("userid"));
			if (u == null)
				return arr(fail("No user found"));
			JSONObject o = new JSONObject().put("status", "SUCCESS");
			for (String k : PERSONAL_KEYS)
				o.put(k, u.optString(k, ""));
			return arr(o);
		});
		m.put("/country-json", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject c : s.rows("countries"))
				a.put(new JSONObject().put("country", c.getString("country")));
			return a;
		});
		m.put("/country-city-json", r -> {
			JSONArray a = new JSONArray();
			JSONObject c = s.find("countries", "country", r.p("country"));
			JSONArray cities = c == null ? new JSONArray() : c.getJSONArray("cities");
			for (int i = 0; i < cities.length(); i++)
				a.put(new JSONObject().put("city", cities.getString(i)));
			return a;
		});
		BrowseRoutes.add(m, s);
		OrderRoutes.add(m, s);
		OwnerRoutes.add(m, s);
		EnquiryRoutes.add(m, s);
		return m;
	}

	static JSONObject ok(String message) throws JSONException {
		return new JSONObject().put("status", "SUCCESS").put("message", message);
	}

	static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("status", "FAILURE").put("message", message);
	}

	/** The row some screens read instead: {"Status", "Message"}. */
	static JSONObject reply(String status, String message) throws JSONException {
		return new JSONObject().put("Status", status).put("Message", message);
	}

	static JSONArray arr(Object... items) {
		JSONArray a = new JSONArray();
		for (Object o : items)
			a.put(o);
		return a;
	}

	/** The link of a stored image, "" for none. */
	static String image(Req r, String name) {
		return name.isEmpty() ? "" : r.base() + "/images/" + name;
	}

	/** The app shows a badge for exactly "Vegetarian" or "Non Vegetarian"; the data says veg or nonveg. */
	static String vegNonveg(String stored) {
		return stored.equalsIgnoreCase("nonveg") ? "Non Vegetarian" : stored.equalsIgnoreCase("veg") ? "Vegetarian" : stored;
	}
}
