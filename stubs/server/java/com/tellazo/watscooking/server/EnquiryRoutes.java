// Stands in for the app's backend: the paths of the enquiry forms.
package com.tellazo.watscooking.server;

import java.util.Map;

/** The handlers for the enquiry forms. */
final class EnquiryRoutes {
	static void add(Map<String, Routes.Handler> m, Store s) {
	}
}
