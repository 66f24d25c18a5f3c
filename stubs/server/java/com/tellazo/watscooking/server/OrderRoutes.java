// Stands in for the app's backend: the paths of favourites and orders.
package com.tellazo.watscooking.server;

import java.util.Map;

/** The handlers for favourites and orders. */
final class OrderRoutes {
	static void add(Map<String, Routes.Handler> m, Store s) {
	}
}
