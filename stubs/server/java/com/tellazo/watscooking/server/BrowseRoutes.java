// Stands in for the app's backend: the paths of home tabs, lists, filters, cafe and dish detail, follow, review, share, contact.
package com.tellazo.watscooking.server;

import java.util.Map;

/** The handlers for home tabs, lists, filters, cafe and dish detail, follow, review, share, contact. */
final class BrowseRoutes {
	static void add(Map<String, Routes.Handler> m, Store s) {
	}
}
