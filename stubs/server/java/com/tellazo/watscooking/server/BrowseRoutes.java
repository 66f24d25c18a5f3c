// Stands in for the app's backend: the paths of home tabs, lists, filters, cafe and dish detail, follow, review, share, contact.
package com.tellazo.watscooking.server;

import static com.tellazo.watscooking.server.Routes.image;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handlers for home tabs, lists, filters, cafe and dish detail, follow, review, share, contact.
 *
 * Lists (cafes, and dishes by meal) keep the items within kms (haversine; kms ≤ 0 or unreadable
 * means 3) of lat/long, or, when lat/long are blank, unreadable or 0,0, the items whose area or city
 * holds the first comma part of area (all items when area is blank too); then category_id (0 = all);
 * then, in stored order, the page [fromlimit, fromlimit + countlimit), or all from fromlimit when countlimit
 * is blank (the maps send none). A dish is placed at its cafe.
 * Filters keep the items matching every non-empty field; a field with several comma-joined values
 * matches any of them.
 */
final class BrowseRoutes {
	private static final String[] DELIVERY = {"", "Take Away", "Home Delivery", "Dine In"};

	static void add(Map<String, Routes.Handler> m, Store s) {
		m.put("/cafeview-json.htm", r -> page(r, near(r, s.rows("cafes"), c -> c), c -> cafeRow(s, c, r), "cafes"));
		m.put("/dish-location-view-json", r -> dishList(s, r, null));
		m.put("/lunch-location-json", r -> dishList(s, r, "lunch"));
		m.put("/dinner-location-json", r -> dishList(s, r, "dinner"));
		m.put("/snacks-location-json", r -> dishList(s, r, "breakfast"));
		m.put("/others-schedule-location-json", r -> dishList(s, r, "others"));
		m.put("/cafe-category-json", r -> categories(s, "cafe_categories"));
		m.put("/dish-category-json", r -> categories(s, "dish_categories"));
		m.put("/cafe-filter-view-json", r -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject c : s.rows("cafes"))
				if (anyOf(r.p("veg"), v -> hasPart(c.optString("veg_nonveg"), vegValue(v)))
						&& anyOf(r.p("deliv"), d -> hasPart(c.optString("Delivery"), delivery(d)))
						&& category(s, "cafe_categories", c, r.p("cat"), r.p("cuis"), c.optString("expert"))
						&& place(c, r))
					found.add(cafeRow(s, c, r));
			return filtered(found, "cafes");
		});
		m.put("/dish-filter-view-json", r -> {
			String[] meals = {"", "lunch", "dinner", "breakfast"};
			int lds = number(r.p("lds"), 0);
			return dishFilter(s, r, lds > 0 && lds < meals.length ? meals[lds] : null);
		});
		m.put("/dish-filter-package-view-json", r -> dishFilter(s, r, "others"));
		m.put("/cafe-detail-view-json", r -> {
			JSONObject c = s.find("cafes", "cafe_id", r.p("cafeid"));
			if (c == null)
				return new JSONArray();
			JSONArray dishes = new JSONArray();
			for (JSONObject d : s.rows("dishes"))
				if (d.optString("cafe_id").equals(c.getString("cafe_id")))
					dishes.put(new JSONObject().put("dish_id", d.getString("dish_id")).put("dish_name", d.getString("dish_name"))
							.put("cafe_id", c.getString("cafe_id")).put("cafe_name", c.getString("cafe_name"))
							.put("dish_image_size_1080x640", image(r, d.optString("image")))
							.put("available_for", d.optString("available_for")).put("available_days", d.optString("available_days"))
							.put("price", d.optString("price")).put("currency_symbol", d.optString("currency_symbol"))
							.put("veg_nonveg", Routes.vegNonveg(d.optString("veg_nonveg"))));
			return Routes.arr(new JSONObject().put("cafe_id", c.getString("cafe_id")).put("area", c.optString("area"))
					.put("city", c.optString("city"))
					.put("cafe_contact_count", String.valueOf(s.count("messages", "cafe_id", c.getString("cafe_id"))))
					.put("dish_detail", dishes));
		});
		m.put("/dish-view-json.htm", r -> {
			JSONObject dish = s.find("dishes", "dish_id", r.p("dishid"));
			JSONArray a = new JSONArray();
			if (dish == null)
				return a;
			JSONObject c = s.find("cafes", "cafe_id", dish.optString("cafe_id"));
			a.put(dishRow(s, dish, c, r));
			for (JSONObject d : s.rows("dishes"))
				if (d != dish && d.optString("cafe_id").equals(dish.optString("cafe_id")))
					a.put(dishRow(s, d, c, r));
			return a;
		});
		m.put("/cafe-follow-json", r -> {
			JSONObject c = s.find("cafes", "cafe_id", r.p("cafeid"));
			if (s.user(r.p("userid")) == null || c == null)
				return Routes.arr(Routes.fail("Please sign in to follow a cafe"));
			if (s.indexOf("follows", "user_id", r.p("userid"), "cafe_id", r.p("cafeid")) < 0)
				s.list("follows").put(new JSONObject().put("user_id", r.p("userid")).put("cafe_id", r.p("cafeid")));
			return Routes.arr(Routes.ok("You follow " + c.getString("cafe_name")));
		});
		m.put("/unfollow-json", r -> {
			JSONObject c = s.find("cafes", "cafe_id", r.p("cafeid"));
			int i = s.indexOf("follows", "user_id", r.p("userid"), "cafe_id", r.p("cafeid"));
			if (c == null || i < 0)
				return Routes.arr(Routes.fail("You do not follow this cafe"));
			s.list("follows").remove(i);
			return Routes.arr(Routes.ok("You no longer follow " + c.getString("cafe_name")));
		});
		m.put("/rate-review-json", r -> {
			JSONObject c = s.find("cafes", "cafe_id", r.p("cafeid"));
			double rate = decimal(r.p("rate"), -1);
			if (s.user(r.p("userid")) == null || c == null)
				return Routes.arr(Routes.fail("Please sign in to review a cafe"));
			if (r.p("description").isBlank() || rate < 0 || rate > 5)
				return Routes.arr(Routes.fail("Please give a rating from 0 to 5 and a review"));
			s.list("reviews").put(new JSONObject().put("user_id", r.p("userid")).put("cafe_id", r.p("cafeid"))
					.put("title", r.p("title")).put("description", r.p("description")).put("rate", r.p("rate")));
			return Routes.arr(Routes.ok("Thank you for reviewing " + c.getString("cafe_name")));
		});
		m.put("/cafe-share-url-json", r -> {
			JSONObject c = s.find("cafes", "cafe_id", r.p("cafeid"));
			if (c == null)
				return Routes.arr(Routes.fail("No such cafe").put("url", ""));
			return Routes.arr(new JSONObject().put("status", "SUCCESS")
					.put("url", r.base() + "/cafe-detail-view-json?cafeid=" + c.getString("cafe_id"))
					.put("message", "Share " + c.getString("cafe_name")));
		});
		m.put("/my-page-favorites-add-json", r -> {
			JSONObject d = s.find("dishes", "dish_id", r.p("dishid"));
			if (s.user(r.p("userid")) == null || d == null || !d.optString("cafe_id").equals(r.p("cafeid")))
				return Routes.fail("Could not add this dish to your favourites").put("user_id", r.p("userid"));
			boolean known = s.indexOf("favourites", "user_id", r.p("userid"), "dish_id", r.p("dishid")) >= 0;
			if (!known)
				s.list("favourites").put(new JSONObject().put("user_id", r.p("userid")).put("cafe_id", r.p("cafeid"))
						.put("dish_id", r.p("dishid")));
			return Routes.ok(d.getString("dish_name") + (known ? " is already" : " is now") + " in your favourites")
					.put("user_id", r.p("userid"));
		});
		m.put("/cafe-message-json", r -> {
			JSONObject c = s.find("cafes", "cafe_id", r.p("cafeuserid"));
			if (s.user(r.p("userid")) == null || c == null || r.p("message").isBlank())
				return Routes.arr(Routes.fail("Your message could not be sent"));
			s.list("messages").put(new JSONObject().put("user_id", r.p("userid")).put("cafe_id", r.p("cafeuserid"))
					.put("phone", r.p("phone")).put("subject", r.p("subject")).put("message", r.p("message"))
					.put("address", r.p("address")).put("city", r.p("city")));
			return Routes.arr(Routes.ok("Your message has been sent to " + c.getString("cafe_name")));
		});
	}

	/** The dishes of that meal (all meals when null) near the request's place, paged. */
	private static JSONArray dishList(Store s, Routes.Req r, String meal) throws JSONException {
		Map<JSONObject, JSONObject> cafes = new IdentityHashMap<>(); // each kept dish's cafe, found once
		List<JSONObject> dishes = new ArrayList<>();
		for (JSONObject d : s.rows("dishes")) {
			JSONObject c = meal != null && !meal.equals(d.optString("meal")) ? null
					: s.find("cafes", "cafe_id", d.optString("cafe_id"));
			if (c != null) {
				dishes.add(d);
				cafes.put(d, c);
			}
		}
		return page(r, near(r, dishes, cafes::get), d -> dishRow(s, d, cafes.get(d), r), "dishes");
	}

	private static JSONArray dishFilter(Store s, Routes.Req r, String meal) throws JSONException {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject d : s.rows("dishes")) {
			JSONObject c = s.find("cafes", "cafe_id", d.optString("cafe_id"));
			if (c != null && (meal == null || meal.equals(d.optString("meal")))
					&& anyOf(r.p("veg"), v -> vegValue(v).equals(d.optString("veg_nonveg")))
					&& anyOf(r.p("deliv"), v -> hasPart(d.optString("Delivery"), delivery(v)))
					&& anyOf(r.p("offers"), v -> v.equals("hotdeal") ? !d.optString("hotdeal").isEmpty()
							: !d.optString("offer").isEmpty() && !d.optString("offer").equals("None"))
					&& anyOf(r.p("hotdeal"), v -> v.equals(d.optString("hotdeal")))
					&& anyOf(r.p("tags"), v -> hasPart(d.optString("tags"), v))
					&& category(s, "dish_categories", d, r.p("cat"), r.p("cuis"), d.optString("cuisine")) && place(c, r))
				found.add(dishRow(s, d, c, r));
		}
		return filtered(found, "dishes");
	}

	/** Success rows carry a Message too (the app reads it from every row); no match gives one FAILURE row. */
	private static JSONArray filtered(List<JSONObject> rows, String what) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject o : rows)
			a.put(o.put("Message", rows.size() + " " + what + " found"));
		if (rows.isEmpty())
			a.put(Routes.reply("FAILURE", "No " + what + " match your filter"));
		return a;
	}

	/** An item's cafe, or its reply row. */
	interface Row {
		JSONObject of(JSONObject item) throws JSONException;
	}

	/** The items whose cafe lies within kms of lat/long, or else matches area; and in category_id. */
	private static List<JSONObject> near(Routes.Req r, List<JSONObject> items, Row place) throws JSONException {
		double lat = decimal(r.p("lat"), 0), lng = decimal(r.p("long"), 0), kms = decimal(r.p("kms"), 0);
		boolean located = lat != 0 || lng != 0;
		String area = r.p("area").split(",")[0].trim().toLowerCase();
		String category = r.p("category_id").trim();
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject item : items) {
			JSONObject c = place.of(item);
			boolean near = located ? distance(lat, lng, decimal(c.optString("lat"), 0), decimal(c.optString("long"), 0)) <= (kms > 0 ? kms : 3)
					: area.isEmpty() || c.optString("area").toLowerCase().contains(area) || c.optString("city").toLowerCase().contains(area);
			if (near && (category.isEmpty() || category.equals("0") || category.equals(item.optString("category_id"))))
				found.add(item);
		}
		return found;
	}

	private static JSONArray page(Routes.Req r, List<JSONObject> items, Row row, String what) throws JSONException {
		int from = Math.max(0, number(r.p("fromlimit"), 0)), count = r.p("countlimit").isBlank() ? items.size() : number(r.p("countlimit"), 5);
		JSONArray a = new JSONArray();
		for (int i = from; i < Math.min(items.size(), from + (count > 0 ? count : 5)); i++)
			a.put(row.of(items.get(i)));
		if (a.length() == 0)
			a.put(Routes.reply("FAILURE", "No more " + what + " found"));
		return a;
	}

	/** Kilometres between two positions (haversine). */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	private static JSONObject cafeRow(Store s, JSONObject c, Routes.Req r) throws JSONException {
		return new JSONObject().put("Status", "SUCCESS").put("cafe_id", c.getString("cafe_id"))
				.put("cafe_name", c.getString("cafe_name")).put("cafe_logo", image(r, c.optString("logo")))
				.put("user_name", c.optString("user_name")).put("area", c.optString("area")).put("city", c.optString("city"))
				.put("expert", c.optString("expert")).put("veg_nonveg", c.optString("veg_nonveg"))
				.put("Delivery", c.optString("Delivery")).put("cafe_rating", rating(s, c))
				.put("country", c.optString("country")).put("category_id", c.optString("category_id"))
				.put("category_name", categoryName(s, "cafe_categories", c)).put("lat", c.optString("lat")).put("long", c.optString("long"));
	}

	/** The row of dish d of cafe c; the map screens read availability_image too, which the data has none of. */
	private static JSONObject dishRow(Store s, JSONObject d, JSONObject c, Routes.Req r) throws JSONException {
		Object addons = d.opt("extra_addon");
		return new JSONObject().put("Status", "SUCCESS").put("dish_id", d.getString("dish_id"))
				.put("dish_name", d.getString("dish_name")).put("dish_image_size_1080x640", image(r, d.optString("image")))
				.put("city", c.optString("city")).put("area", c.optString("area"))
				.put("available_for", d.optString("available_for")).put("available_days", d.optString("available_days"))
				.put("order_until", d.optString("order_until")).put("currency_symbol", d.optString("currency_symbol"))
				.put("Delivery", d.optString("Delivery")).put("price", d.optString("price"))
				.put("dish_rating", d.optString("dish_rating")).put("quantity", d.optString("quantity"))
				.put("veg_nonveg", d.optString("veg_nonveg")).put("cafe_id", c.getString("cafe_id"))
				.put("cafe_name", c.getString("cafe_name")).put("owner_name", c.optString("user_name"))
				.put("cafe_logo", image(r, c.optString("logo")))
				.put("extra_addon", addons instanceof JSONArray ? addons : JSONObject.NULL)
				.put("dish_image_size_640x300", image(r, d.optString("image"))).put("dish_image_size_735x460", image(r, d.optString("image")))
				.put("country", c.optString("country")).put("lat", c.optString("lat")).put("long", c.optString("long"))
				.put("availability_image", "").put("availability", d.optString("available_for") + " (" + d.optString("available_days") + ")")
				.put("dish_category_id", d.optString("category_id")).put("dish_category", categoryName(s, "dish_categories", d));
	}

	/** The mean of the cafe's reviews, or its stored rating when it has none. */
	private static String rating(Store s, JSONObject c) throws JSONException {
		double sum = 0;
		int n = 0;
		for (JSONObject review : s.rows("reviews"))
			if (review.optString("cafe_id").equals(c.getString("cafe_id"))) {
				sum += decimal(review.optString("rate"), 0);
				n++;
			}
		return n == 0 ? c.optString("cafe_rating", "0") : String.valueOf(Math.round(sum / n * 10) / 10.0);
	}

	private static String categoryName(Store s, String list, JSONObject item) throws JSONException {
		JSONObject named = s.find(list, "category_id", item.optString("category_id"));
		return named == null ? "" : named.optString("category_name");
	}

	private static JSONArray categories(Store s, String list) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject c : s.rows(list))
			a.put(new JSONObject().put("category_id", c.getString("category_id")).put("category_name", c.getString("category_name")));
		return a;
	}

	/** In category cat (0 or blank = any) and named cuis (by its category's name or its cuisine; blank = any). */
	private static boolean category(Store s, String list, JSONObject item, String cat, String cuis, String cuisine)
			throws JSONException {
		return (cat.isBlank() || cat.trim().equals("0") || cat.trim().equals(item.optString("category_id")))
				&& (cuis.isBlank() || cuis.trim().equalsIgnoreCase(cuisine)
						|| cuis.trim().equalsIgnoreCase(categoryName(s, list, item)));
	}

	/** country, city and area of the request, each ignored when blank or "null". */
	private static boolean place(JSONObject cafe, Routes.Req r) {
		for (String key : new String[] {"country", "city", "area"}) {
			String v = r.p(key).trim();
			if (!v.isEmpty() && !v.equals("null") && !cafe.optString(key).toLowerCase().contains(v.toLowerCase()))
				return false;
		}
		return true;
	}

	interface Test {
		boolean on(String value) throws JSONException;
	}

	/** True when values is blank or any of its comma-joined values passes. */
	private static boolean anyOf(String values, Test test) throws JSONException {
		if (values.isBlank())
			return true;
		for (String v : values.split(","))
			if (!v.isBlank() && test.on(v.trim()))
				return true;
		return false;
	}

	private static boolean hasPart(String joined, String part) {
		for (String p : joined.split(","))
			if (p.trim().equalsIgnoreCase(part))
				return true;
		return false;
	}

	private static String vegValue(String filter) {
		return filter.equalsIgnoreCase("Vegetarian") ? "veg" : filter.equalsIgnoreCase("NonVegetarian") ? "nonveg" : filter;
	}

	private static String delivery(String code) {
		int i = number(code, 0);
		return i > 0 && i < DELIVERY.length ? DELIVERY[i] : code;
	}

	private static int number(String v, int otherwise) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static double decimal(String v, double otherwise) {
		try {
			double d = Double.parseDouble(v.trim());
			return Double.isNaN(d) || Double.isInfinite(d) ? otherwise : d;
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
