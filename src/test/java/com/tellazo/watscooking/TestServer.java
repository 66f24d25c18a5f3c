package com.tellazo.watscooking;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import com.tellazo.watscooking.gettersetter.DishValues;
import com.tellazo.watscooking.server.StandInServer;

/**
 * Starts the stand-in server once per JVM and points webservice.Constants.HOST at it before the app reads it;
 * each later start gives the test the seeded data again.
 */
final class TestServer {
	static StandInServer server;

	static synchronized StandInServer start() throws Exception {
		if (server == null) {
			server = StandInServer.start(0);
			System.setProperty("watscooking.host", server.url());
		} else
			server.store().reset();
		new DishValues().setTAG(null); // the filter mark the app keeps for its tabs
		return server;
	}

	/** Runs the main looper (where tasks deliver their replies) until the condition holds, for 20 s at most. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		assertTrue("timed out", condition.getAsBoolean());
	}
}
