// Stands in for the app's backend: the paths of the enquiry forms.
package com.tellazo.watscooking.server;

import java.util.Map;

import org.json.JSONObject;

/** The handlers for the enquiry forms. */
final class EnquiryRoutes {
	/** The natures of enquiry the forms send: 1 tell us your requirements, 2 become a seller, 5 tiffin service. */
	private static final Map<String, String> NATURES = Map.of("1", "requirement", "2", "seller enquiry", "5",
			"tiffin service request");

	private static final String[] FIELDS = {"userid", "yourname", "email", "phone", "message", "country", "city",
			"address", "natureofenquiry"};

	static void add(Map<String, Routes.Handler> m, Store s) {
		// Stores the enquiry (a guest sends an empty userid) and answers [{"Status":..,"Message":..}].
		m.put("/tell-us-requirement-json", r -> {
			String nature = NATURES.get(r.p("natureofenquiry"));
			if (nature == null)
				return Routes.arr(Routes.reply("FAILURE", "Unknown nature of enquiry " + r.p("natureofenquiry")));
			if (r.p("yourname").isBlank() || r.p("email").isBlank())
				return Routes.arr(Routes.reply("FAILURE", "Name and email are required"));
			JSONObject e = new JSONObject();
			for (String k : FIELDS)
				e.put(k, r.p(k).trim());
			s.list("enquiries").put(e.put("id", s.nextId("enquiries", "id")));
			return Routes.arr(Routes.reply("SUCCESS", "Thank you " + e.getString("yourname") + ", your " + nature
					+ " has been received"));
		});
	}
}
