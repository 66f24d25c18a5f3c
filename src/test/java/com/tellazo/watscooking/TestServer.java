package com.tellazo.watscooking;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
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

	/**
	 * Runs the step with the server failing: it is stopped and its port closes each connection unanswered. Then
	 * a new one, seeded, starts on its port.
	 */
	static void down(Step step) throws Exception {
		int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
		server.stop();
		ServerSocket failing = new ServerSocket();
		failing.setReuseAddress(true);
		failing.bind(new InetSocketAddress("127.0.0.1", port));
		Thread closer = new Thread(() -> {
			try {
				while (true)
					failing.accept().close();
			} catch (IOException closed) {
			}
		});
		closer.start();
		try {
			step.run();
		} finally {
			failing.close();
			closer.join(); // the port is free once no accept waits on it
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
