/*
 * Runs one embedded HTTP server whose handler answers every request from in-memory objects that
 * start() builds into the shared static fields before the server begins taking requests.
 * ensureStarted first tries a half-second connect to the port and returns if anything answers;
 * otherwise a daemon thread calls start, and ensureStarted waits for it and rethrows any
 * IOException as UncheckedIOException. handle merges the query and form parameters and serves the
 * placeholder image for any /img/ path on any host. Otherwise it builds JSON or HTML from the host
 * and path, sends 404 when nothing matches, and sends 500 with the exception text on a
 * RuntimeException.
 */
package com.tortatix.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for every outside host the app and the account SDK call: game-api.example and
 * microblog.example (GameApi), passport.gameportal.example (Passport), pay.example (Cashier),
 * the terms pages on www.gameportal.example and www.portal.example, and every image URL (one
 * placeholder picture). One HTTP server on 127.0.0.1:80 tells the hosts apart by the Host header
 * and the path; /etc/hosts maps the names to 127.0.0.1. State lives in memory per server process.
 * Test code only: it is compiled for the tests, never into the app.
 */
public final class StubServer {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String TOS = "<html><head><meta charset=\"utf-8\"><title>用户服务协议</title></head><body>"
			+ "<h3>用户服务协议</h3><p>一、注册账号时请填写真实有效的邮箱，并妥善保管密码。</p>"
			+ "<p>二、请勿利用账号发布违法或侵害他人权益的内容。</p>"
			+ "<p>三、积分与奖品仅限本人使用，不得转让或出售。</p></body></html>";

	private static HttpServer server;
	private static GameApi game;
	private static Passport passport;
	private static byte[] placeholder;

	private StubServer() {
	}

	/** Starts the server in this JVM, on daemon threads, unless something already answers on 127.0.0.1:80. */
	public static synchronized void ensureStarted() {
		if (server != null || answers()) {
			return;
		}
		final IOException[] error = new IOException[1];
		// The dispatcher thread takes its daemon flag from the thread that starts it.
		Thread starter = new Thread(new Runnable() {
			public void run() {
				try {
					server = start();
				} catch (IOException e) {
					error[0] = e;
				}
			}
		}, "stub-server-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (error[0] != null) {
			throw new UncheckedIOException("stand-in server cannot listen on 127.0.0.1:80", error[0]);
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server listening on http://127.0.0.1:80 (Ctrl-C stops it)");
	}

	private static boolean answers() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 80), 500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static HttpServer start() throws IOException {
		passport = new Passport();
		game = new GameApi(resource("catalogue.json"), passport);
		placeholder = resource("placeholder.png");
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		s.createContext("/", StubServer::handle);
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		s.start();
		return s;
	}

	private static byte[] resource(String name) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
			if (in == null) {
				throw new IOException(name + " is not on the class path (stubs/data)");
			}
			return in.readAllBytes();
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex);
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", placeholder);
				return;
			}
			Object json = null;
			String html = null;
			switch (host) {
			case "game-api.example":
				if (path.startsWith("/api/lol/")) {
					json = game.lol(path.substring("/api/lol/".length()), p);
				} else if (path.startsWith("/strategy/")) {
					html = game.sharePage(path.substring("/strategy/".length()));
				}
				break;
			case "microblog.example":
				if (path.startsWith("/api/lolgl/")) {
					json = game.lolgl(path.substring("/api/lolgl/".length()), p);
				}
				break;
			case "passport.gameportal.example":
				if (path.equals("/app_api.php")) {
					json = passport.api(p.get("_act"), p);
				} else if (path.equals("/sina.php") || path.equals("/qq.php")) {
					html = passport.thirdPartyPage(path.substring(1, path.indexOf('.')), p.get("to"));
				} else if (path.equals("/app_web_user.php")) {
					html = passport.webUserPage(p.get("from"));
				} else if (path.equals("/mailbox")) {
					html = passport.mailbox(p.get("email"));
				}
				break;
			case "www.gameportal.example":
			case "www.portal.example":
				html = path.equals("/TOS.html") ? TOS : null;
				break;
			case "pay.example":
				html = path.equals("/app_api.php") ? Cashier.page(p) : null;
				break;
			default:
				break;
			}
			if (json != null) {
				send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
			} else if (html != null) {
				send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", ("no stand-in for " + host + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Query and form body together (the body wins); a name sent without "=" reads as "". */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		decode(ex.getRequestURI().getRawQuery(), p);
		try (InputStream in = ex.getRequestBody()) {
			decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void decode(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (!name.isEmpty()) {
				into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
