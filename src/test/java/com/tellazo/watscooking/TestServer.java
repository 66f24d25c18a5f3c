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

	interface Step {
		void run() throws Exception;
	}

	/** Runs the step with the server stopped, as on a network or server failure; then starts a new one, seeded, on its port. */
	static void down(Step step) throws Exception {
		int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
		server.stop();
		try {
			step.run();
		} finally {
			server = StandInServer.start(port);
		}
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
