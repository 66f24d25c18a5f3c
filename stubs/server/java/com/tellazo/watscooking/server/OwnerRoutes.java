// Stands in for the app's backend: the paths of the cafe owner's cafe setup, dishes and schedules.
package com.tellazo.watscooking.server;

import static com.tellazo.watscooking.server.Routes.arr;
import static com.tellazo.watscooking.server.Routes.fail;
import static com.tellazo.watscooking.server.Routes.image;
import static com.tellazo.watscooking.server.Routes.ok;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handlers for the cafe owner's cafe setup, dishes and schedules. A user's cafe is the one whose
 * user_id (and cafe_id) is the user's id; a dish belongs to the cafe of the owner who added it. Cafes and
 * dishes are stored in the shape of data.json, uploaded photos as images served under /images/NAME.
 */
final class OwnerRoutes {
	/** The cafe category a new cafe joins: data.json's "New Kitchens". */
	private static final String NEW_KITCHENS = "7";
	/** The app's codes: delivery 1-3, meal times 1-4 (daily fresh, lunch, dinner, others), days 1-7 from Monday. */
	private static final String[] DELIVERY = {"", "Take Away", "Dine In", "Home Delivery"};
	private static final String[] MEALS = {"", "Breakfast", "Lunch", "Dinner", "Others"};
	private static final String[] DAYS = {"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
	private static final String ALL_DAYS = "Mon,Tue,Wed,Thu,Fri,Sat,Sun";

	static void add(Map<String, Routes.Handler> m, Store s) {
		m.put("/cuisine-view-json", r -> values(s.list("cuisines"), "cuisine"));
		m.put("/hotdeal-json", r -> values(s.list("hotdeals"), "hotdeal"));
		m.put("/cafe-creation-dropdown-json", r -> {
			JSONArray categories = new JSONArray();
			for (JSONObject c : s.rows("dish_categories"))
				categories.put(new JSONObject().put("category_id", c.getString("category_id"))
						.put("category", c.getString("category_name")).put("pass_value", c.getString("category_id")));
			JSONArray currencies = new JSONArray();
			for (JSONObject c : s.rows("currencies"))
				currencies.put(new JSONObject().put("currency", c.getString("currency")));
			return arr(new JSONObject().put("categoryval", categories).put("cuisineval", values(s.list("cuisines"), "cuisine"))
					.put("festival_offer_value", values(s.list("festival_offers"), "festival_offer"))
					.put("currency_value", currencies).put("tag_value", values(s.list("tags"), "tag"))
					.put("extra_addon_quantity", values(s.list("addon_quantities"), "addon_quantity")));
		});
		m.put("/cafe-availability-check-json", r -> {
			JSONObject c = cafeOf(s, r.p("userid"));
			if (c == null)
				return arr(new JSONObject().put("status", 0).put("message", "No cafe set up yet"));
			return arr(new JSONObject().put("status", 1).put("cafe_id", c.getString("cafe_id"))
					.put("cafename", c.getString("cafe_name")).put("fulladdress", c.optString("fulladdress"))
					.put("mobileno", c.optString("mobileno")).put("address", c.optString("area"))
					.put("country", c.optString("country")).put("city", c.optString("city"))
					.put("pincode", c.optString("pincode")).put("deliverycondition", c.optString("deliverycondition"))
					.put("about", c.optString("about")).put("deliverycost", c.optString("deliverycost"))
					.put("deliverycost_min", c.optString("deliverycost_min"))
					.put("cafelogo", image(r, c.optString("logo"))).put("veg", c.optString("veg_nonveg")));
		});
		m.put("/mycafe-setup-json", r -> {
			JSONObject user = s.user(r.p("cafeid"));
			byte[] photo = parts(r).get("image");
			JSONObject cafe = cafeOf(s, r.p("cafeid"));
			if (user == null)
				return arr(fail("Unknown user " + r.p("cafeid")));
			if (r.p("cafename").isBlank() || (cafe == null && photo == null))
				return arr(fail("A cafe needs a name and a photo"));
			String id = user.getString("id");
			if (cafe == null) {
				cafe = new JSONObject().put("cafe_id", id).put("user_id", id).put("cafe_rating", "0")
						.put("category_id", NEW_KITCHENS);
				s.list("cafes").put(cafe);
			}
			cafe.put("cafe_name", r.p("cafename")).put("user_name", user.getString("fullname"))
					.put("area", r.p("area")).put("city", r.p("city")).put("country", r.p("country"))
					.put("pincode", r.p("pincode")).put("fulladdress", r.p("address")).put("mobileno", r.p("mobileno"))
					.put("expert", r.p("expert")).put("veg_nonveg", r.p("veg")).put("Delivery", names(r.p("delivery"), DELIVERY))
					.put("serviceoffer", r.p("serviceoffer")).put("deliverycost", r.p("deliverycost"))
					.put("deliverycost_min", r.p("deliverycostmin")).put("deliverywithin", r.p("deliverywithin"))
					.put("deliverycondition", r.p("deliverycondition")).put("about", r.p("aboutus"));
			if (photo != null)
				cafe.put("logo", saveImage(s, "cafe" + id, photo));
			locate(s, cafe, r);
			return arr(ok("Your cafe " + r.p("cafename") + " is saved"));
		});
		m.put("/add-dish-json", r -> {
			JSONObject cafe = cafeOf(s, r.p("userid"));
			byte[] photo = parts(r).get("image");
			if (cafe == null)
				return arr(fail("Set up your cafe before adding dishes"));
			if (r.p("dishname").isBlank() || photo == null)
				return arr(fail("A dish needs a name and a photo"));
			List<String> items = r.all("addon_item"), qty = r.all("addon_qty"), price = r.all("addon_price");
			JSONArray addons = new JSONArray();
			for (int i = 0; i < items.size(); i++)
				addons.put(new JSONObject().put("extra_addon_items", items.get(i))
						.put("extra_addon_qty", i < qty.size() ? qty.get(i) : "")
						.put("extra_addon_price", i < price.size() ? price.get(i) : ""));
			JSONObject currency = s.find("currencies", "currency", r.p("currency"));
			String id = s.nextId("dishes", "dish_id");
			// A new dish is on request until the owner schedules it.
			JSONObject dish = new JSONObject().put("dish_id", id).put("cafe_id", cafe.getString("cafe_id"))
					.put("dish_name", r.p("dishname")).put("meal", "others").put("available_for", "On Request")
					.put("available_days", ALL_DAYS).put("order_until", "On request").put("price", r.p("price"))
					.put("currency_symbol", currency == null ? r.p("currency") : currency.getString("symbol"))
					.put("quantity", r.p("qty_in_grams")).put("serves", r.p("serve")).put("dish_rating", "0")
					.put("veg_nonveg", r.p("vegnonveg").replace("vegetarian", "veg"))
					.put("Delivery", cafe.optString("Delivery")).put("category_id", r.p("dishtype"))
					.put("cuisine", r.p("cuisine")).put("tags", r.p("tags")).put("offer", r.p("offers")).put("hotdeal", "")
					.put("description", r.p("description")).put("date", LocalDate.now().toString())
					.put("extra_addon", addons.length() > 0 ? addons : JSONObject.NULL)
					.put("image", saveImage(s, "dish" + id, photo));
			s.list("dishes").put(dish);
			return arr(ok(r.p("dishname") + " is added to " + cafe.getString("cafe_name")));
		});
		m.put("/my-cafe-manage-json", r -> {
			JSONObject cafe = cafeOf(s, r.p("userid"));
			if (cafe == null)
				return arr(fail("You have no cafe yet"));
			JSONArray a = new JSONArray();
			for (JSONObject d : s.rows("dishes"))
				if (d.getString("cafe_id").equals(cafe.getString("cafe_id")))
					a.put(new JSONObject().put("status", "SUCCESS").put("message", "").put("dishid", d.getString("dish_id"))
							.put("dish_image", image(r, d.optString("image"))).put("dishname", d.getString("dish_name"))
							.put("date", d.optString("date")).put("price", d.optString("currency_symbol") + " " + d.optString("price"))
							.put("available_for", d.optString("available_for"))
							.put("order", String.valueOf(orders(s, d.getString("dish_id"))))
							.put("favorites", String.valueOf(s.count("favourites", "dish_id", d.getString("dish_id"))))
							.put("ratings", d.optString("dish_rating")));
			return a.length() > 0 ? a : arr(fail("No dishes in " + cafe.getString("cafe_name") + " yet: add your first dish"));
		});
		m.put("/dish-plan-json", r -> {
			JSONObject cafe = cafeOf(s, r.p("cafeid"));
			JSONObject dish = s.find("dishes", "dish_id", r.p("dishid"));
			if (cafe == null || dish == null || !dish.getString("cafe_id").equals(cafe.getString("cafe_id")))
				return arr(fail("No such dish in your cafe"));
			if (r.p("plan").equals("2")) {
				String meals = names(given(r, "schedule"), MEALS);
				if (meals.isEmpty())
					return arr(fail("Choose when today's menu is served"));
				String days = names(given(r, "available_day"), DAYS);
				dish.put("meal", meals.split(",")[0].toLowerCase()).put("available_for", meals)
						.put("available_days", days.isEmpty() ? ALL_DAYS : days)
						.put("order_until", r.p("lead_hours") + " hours ahead");
			} else
				dish.put("meal", "others").put("available_for", "On Request").put("available_days", ALL_DAYS)
						.put("order_until", "On request");
			dish.put("plan", r.p("plan")).put("lead_hours", r.p("lead_hours")).put("minimum", given(r, "minimum"))
					.put("maximum", given(r, "maximum")).put("avail_bulk", r.p("avail_bulk")).put("donate", r.p("donate"))
					.put("hotdeal", r.p("hotdeal"));
			return arr(ok(dish.getString("dish_name") + " is now available for " + dish.getString("available_for")
					+ " (" + dish.getString("available_days") + ")"));
		});
	}

	private static JSONObject cafeOf(Store s, String userId) throws JSONException {
		return userId.isBlank() ? null : s.find("cafes", "user_id", userId);
	}

	/** Each item of a list of strings as {key: item}. */
	private static JSONArray values(JSONArray list, String key) throws JSONException {
		JSONArray a = new JSONArray();
		for (int i = 0; i < list.length(); i++)
			a.put(new JSONObject().put(key, list.getString(i)));
		return a;
	}

	/** The names of the codes of a CSV ("1,3" gives "Take Away,Home Delivery"), unknown codes left out. */
	private static String names(String codes, String[] names) {
		List<String> out = new ArrayList<>();
		for (String c : codes.split(","))
			if (c.trim().matches("[1-9]") && Integer.parseInt(c.trim()) < names.length)
				out.add(names[Integer.parseInt(c.trim())]);
		return String.join(",", out);
	}

	/** A query value, "" where the app sent none or the text "null". */
	private static String given(Routes.Req r, String name) {
		return r.p(name).equals("null") ? "" : r.p(name);
	}

	/**
	 * The server has no geocoder: a cafe takes the lat/long the request gives, else those of a stored cafe
	 * whose place (area and city) the given area names, else it keeps its own.
	 */
	private static void locate(Store s, JSONObject cafe, Routes.Req r) throws JSONException {
		String lat = r.p("lat"), lng = r.p("long"), area = r.p("area").toLowerCase();
		for (JSONObject o : s.rows("cafes"))
			if (lat.isEmpty() && o != cafe && !o.optString("lat").isEmpty() && !o.optString("area").isEmpty()
					&& area.contains(o.getString("area").toLowerCase())
					&& (r.p("city").equalsIgnoreCase(o.optString("city")) || area.contains(o.optString("city").toLowerCase()))) {
				lat = o.getString("lat");
				lng = o.getString("long");
			}
		if (!lat.isEmpty() || !cafe.has("lat"))
			cafe.put("lat", lat).put("long", lng);
	}

	private static int orders(Store s, String dishId) throws JSONException {
		int n = 0;
		for (JSONObject o : s.rows("orders")) {
			JSONArray items = o.optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++)
				if (items.getJSONObject(i).optString("dish_id").equals(dishId)) {
					n++;
					break;
				}
		}
		return n;
	}

	/** Stores the photo under a name made of the prefix and its content, and returns the name. */
	private static String saveImage(Store s, String prefix, byte[] photo) {
		boolean png = photo.length > 3 && photo[1] == 'P' && photo[2] == 'N' && photo[3] == 'G';
		String name = prefix + "-" + Integer.toHexString(Arrays.hashCode(photo)) + (png ? ".png" : ".jpg");
		s.putImage(name, photo);
		return name;
	}

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
	private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

	/** The parts of a multipart/form-data body by name, each with its content as sent. */
	private static Map<String, byte[]> parts(Routes.Req r) {
		Map<String, byte[]> parts = new HashMap<>();
		Matcher b = BOUNDARY.matcher(r.type());
		if (!r.type().startsWith("multipart/form-data") || !b.find())
			return parts;
		// ISO-8859-1 maps each byte to one char and back, so binary parts come through unchanged.
		String body = new String(r.body(), StandardCharsets.ISO_8859_1);
		for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher n = NAME.matcher(head < 0 ? "" : part.substring(0, head));
			if (n.find())
				parts.put(n.group(1), part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
						.getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}
}
