// Stands in for the app's backend: the paths of the cafe owner's cafe setup, dishes and schedules.
package com.tellazo.watscooking.server;

import java.util.Map;

/** The handlers for the cafe owner's cafe setup, dishes and schedules. */
final class OwnerRoutes {
	static void add(Map<String, Routes.Handler> m, Store s) {
	}
}
