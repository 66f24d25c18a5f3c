// Stands in for the app's backend: the paths of favourites and orders.
package com.tellazo.watscooking.server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handlers for favourites and orders. Favourites are {user_id, cafe_id, dish_id} records of the
 * "favourites" list. An order of the "orders" list has status "active" or "past", a delivery
 * ("Home Delivery" costs 100), donated meals (50 each) and items {dish_id, item, price, portions}:
 * its amounts are computed from these.
 */
final class OrderRoutes {
	/** The fixed charges the app itself adds when an order is confirmed (ConfirmOrder): the totals must agree. */
	private static final int HOME_DELIVERY_PRICE = 100, MEAL_DONATION_PRICE = 50;

	static void add(Map<String, Routes.Handler> m, Store s) {
		m.put("/my-page-favorites-json.html", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject f : s.rows("favourites")) {
				JSONObject dish = s.find("dishes", "dish_id", f.optString("dish_id"));
				if (!f.optString("user_id").equals(r.p("userid")) || dish == null)
					continue;
				JSONObject cafe = s.find("cafes", "cafe_id", dish.getString("cafe_id"));
				a.put(new JSONObject().put("dish_name", dish.getString("dish_name"))
						.put("available_for", dish.optString("available_for"))
						.put("cafe_name", cafe == null ? "" : cafe.getString("cafe_name"))
						.put("veg_nonveg", Routes.vegNonveg(dish.optString("veg_nonveg")))
						.put("dish_id", dish.getString("dish_id")).put("dish_price", dish.optString("price"))
						.put("cafe_id", dish.getString("cafe_id")));
			}
			return a;
		});
		m.put("/my-page-favorites-delete-json", r -> {
			int i = s.indexOf("favourites", "user_id", r.p("userid"), "cafe_id", r.p("cafeid"), "dish_id", r.p("dishid"));
			if (i < 0)
				return Routes.fail("This dish is not in your favourites");
			s.list("favourites").remove(i);
			return Routes.ok("Removed from your favourites");
		});
		m.put("/orders-placed-json", r -> rows(s, "user_id", r.p("userid"), r.p("type")));
		m.put("/orders-received-json", r -> rows(s, "cafe_id", r.p("cafeid"), r.p("type")));
		m.put("/orders-view-json", r -> {
			JSONObject o = s.find("orders", "orderid", r.p("orderno"));
			if (o == null)
				return Routes.arr(Routes.fail("No order " + r.p("orderno")));
			JSONArray items = o.getJSONArray("items"), dishes = new JSONArray();
			int total = 0;
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				int line = Integer.parseInt(item.getString("price")) * Integer.parseInt(item.optString("portions", "1"));
				dishes.put(new JSONObject().put("item", item.getString("item")).put("price", String.valueOf(line)));
				total += line;
			}
			int delivery = "Home Delivery".equalsIgnoreCase(o.optString("delivery")) ? HOME_DELIVERY_PRICE : 0;
			int donation = Integer.parseInt(o.optString("donation", "0")) * MEAL_DONATION_PRICE;
			return Routes.arr(new JSONObject().put("deliveryaddress", o.optString("deliveryaddress"))
					.put("city", o.optString("city")).put("pincode", o.optString("pincode"))
					.put("phone", o.optString("phone")).put("orderid", o.getString("orderid"))
					.put("ordereddate", o.optString("orderdate")).put("deliverydate", o.optString("deliverydate"))
					.put("donationprice", String.valueOf(donation)).put("deliveryprice", String.valueOf(delivery))
					.put("totalamount", String.valueOf(total + delivery + donation))
					.put("message", o.optString("message")).put("dishdetail", dishes));
		});
		m.put("/orders-placed-message-json", r -> {
			JSONObject o = s.find("orders", "orderid", r.p("orderid"));
			if (o == null)
				return Routes.arr(Routes.fail("No order " + r.p("orderid")));
			if (r.p("message").isBlank())
				return Routes.arr(Routes.fail("Please write a message"));
			o.put("message", r.p("message").trim());
			return Routes.arr(Routes.ok("Your message on order " + o.getString("orderid") + " has been sent"));
		});
		m.put("/orders-placed-cancel-json", r -> {
			JSONObject o = s.find("orders", "orderid", r.p("orderid"));
			if (o == null)
				return Routes.arr(Routes.fail("No order " + r.p("orderid")));
			if (!"active".equals(o.optString("status")))
				return Routes.arr(Routes.fail("Order " + o.getString("orderid") + " is no longer active"));
			o.put("status", "past").put("cancelled", "1").put("cancel_reason", r.p("message").trim());
			return Routes.arr(Routes.ok("Order " + o.getString("orderid") + " has been cancelled"));
		});
	}

	/** The list rows of the orders whose key holds that id: type 2 lists the past ones, any other the active ones. */
	private static JSONArray rows(Store s, String key, String id, String type) throws JSONException {
		String status = "2".equals(type) ? "past" : "active";
		JSONArray a = new JSONArray();
		for (JSONObject o : s.rows("orders")) {
			if (!o.optString(key).equals(id) || !status.equals(o.optString("status")))
				continue;
			JSONArray items = o.getJSONArray("items");
			StringBuilder dishes = new StringBuilder();
			int portions = 0;
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				dishes.append(i == 0 ? "" : ", ").append(item.getString("item"));
				portions += Integer.parseInt(item.optString("portions", "1"));
			}
			a.put(new JSONObject().put("orderdate", o.optString("orderdate")).put("orderid", o.getString("orderid"))
					.put("dishname", dishes.toString()).put("noofportion", String.valueOf(portions))
					.put("fullname", s.user(o.getString("user_id")).optString("fullname"))
					.put("deliveryaddress", o.optString("deliveryaddress")).put("pincode", o.optString("pincode"))
					.put("phone", o.optString("phone")));
		}
		return a;
	}
}
