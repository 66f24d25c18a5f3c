package com.tellazo.watscooking;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import com.tellazo.watscooking.server.StandInServer;

/** Starts the stand-in server once per JVM and points webservice.Constants.HOST at it before the app reads it. */
final class TestServer {
	static StandInServer server;

	static synchronized StandInServer start() throws Exception {
		if (server == null) {
			server = StandInServer.start(0);
			System.setProperty("watscooking.host", server.url());
		}
		return server;
	}

	/** Runs the main looper (where tasks deliver their replies) until the condition holds, for 10 s at most. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		assertTrue("timed out", condition.getAsBoolean());
	}
}
