package com.tellazo.watscooking;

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
}
