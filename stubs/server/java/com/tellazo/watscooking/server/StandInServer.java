// Stands in for the app's backend: a small HTTP server answering the app's requests from in-memory data.
package com.tellazo.watscooking.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;

/**
 * The stand-in server on 127.0.0.1. Its data is seeded from stubs/server/data.json (relative to the
 * working directory; the system property watscooking.data overrides the path). Paths are those of
 * {@link Routes}, plus /images/NAME for the stored images; any method is accepted.
 */
public class StandInServer {
	private final HttpServer http;
	private final ExecutorService pool = Executors.newFixedThreadPool(4);
	private final Store store;
	private final Map<String, Routes.Handler> routes;

	private StandInServer(int port) throws IOException, JSONException {
		store = new Store(Path.of(System.getProperty("watscooking.data", "stubs/server/data.json")));
		routes = Routes.of(store);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on that port (0 picks a free one). */
	public static StandInServer start(int port) throws IOException, JSONException {
		return new StandInServer(port);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		try {
			if (path.startsWith("/images/")) {
				byte[] image = store.image(path.substring("/images/".length()));
				if (image != null) {
					send(ex, HttpURLConnection.HTTP_OK, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
					return;
				}
			}
			Routes.Handler handler = routes.get(path);
			if (handler == null) {
				sendJson(ex, HttpURLConnection.HTTP_NOT_FOUND, Routes.fail("not found"));
				return;
			}
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = ex.getRequestBody().readAllBytes();
			Object reply;
			synchronized (store) {
				reply = handler.handle(new Routes.Req(query(ex.getRequestURI().getRawQuery()),
						query(type != null && type.startsWith("application/x-www-form-urlencoded")
								? new String(body, StandardCharsets.UTF_8) : null),
						url(), type == null ? "" : type, body));
			}
			sendJson(ex, HttpURLConnection.HTTP_OK, reply);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				sendJson(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, Routes.fail(String.valueOf(e)));
			} catch (JSONException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/**
	 * Decodes name=value pairs, each name to all its values in order; a pair without "=" gets "", an
	 * undecodable text is kept raw.
	 */
	static Map<String, List<String>> query(String raw) {
		Map<String, List<String>> q = new HashMap<>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (!pair.isEmpty())
					q.computeIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), k -> new ArrayList<>())
							.add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void sendJson(HttpExchange ex, int code, Object json) throws IOException {
		send(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
