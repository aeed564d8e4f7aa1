package com.talnora.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's servers (login, switch and domain config, pay, pages, tracking, push):
 * one small JDK HttpServer on this machine's loopback, at the port the settings
 * (res/values/settings.xml) name. Each area registers its paths; every answer comes from the
 * stand-in's own in-memory state. Start it with {@link #start()}, or run {@link #main} by hand.
 */
public class ServerStandIn {
	public static final int PORT = 18480;
	public static final String BASE = "http://localhost:" + PORT + "/";

	/** Answers one call: the request's form or query values in, the response body out. */
	public interface Handler {
		Response handle(Map<String, String> params, HttpExchange exchange) throws IOException;
	}

	/** A response body with its content type. */
	public static final class Response {
		final byte[] body;
		final String contentType;
		final int status;

		public Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Response json(String json) {
			return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		}

		public static Response html(String html) {
			return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static ServerStandIn instance;

	private final HttpServer server;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();

	private ServerStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", this::dispatch);
		server.start();
	}

	/** Starts the server once for this process (later calls return the running one). */
	public static synchronized ServerStandIn start() {
		if (instance == null) {
			try {
				instance = new ServerStandIn();
			} catch (IOException e) {
				throw new IllegalStateException("server stand-in: port " + PORT + " is busy", e);
			}
			// each area registers its paths here
			PayServer.register(instance);
			LoginServer.register(instance);
			ConfigServer.register(instance);
			PageServer.register(instance);
			SdkServer.register(instance);
		}
		return instance;
	}

	/** Registers the handler of one path, such as "user/login.shtml". */
	public synchronized void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
		Handler handler;
		synchronized (this) {
			handler = routes.get(path);
		}
		Response response;
		if (handler == null) {
			response = new Response(404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
		} else {
			Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
			params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
			try {
				response = handler.handle(params, exchange);
			} catch (RuntimeException e) {
				response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		}
		exchange.getResponseHeaders().set("Content-Type", response.contentType);
		exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(response.body);
		out.close();
	}

	/** Parses "k=v&k2=v2" (URL-encoded) into a map; null or empty gives an empty map. */
	public static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
		Map<String, String> values = new HashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return values;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return values;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0; ) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}

	/** Runs the stand-in by hand until the process is stopped. */
	public static void main(String[] args) {
		start();
		System.out.println("server stand-in listening on " + BASE);
	}
}
