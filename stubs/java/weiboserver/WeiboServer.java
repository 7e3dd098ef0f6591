/*
 * Stand-in for Sina Weibo (http://api.t.sina.com.cn/): its OAuth 1.0 bind and its status update,
 * as the app's WeiboClient and signpost's DefaultOAuthProvider call them. It is a small HTTP server
 * on this machine, reached as the JVM's HTTP proxy (http.proxyHost=localhost,
 * http.proxyPort=<port>), so the app keeps its Weibo addresses and requests arrive with absolute
 * URIs; it answers by the URI's path:
 *
 *   POST oauth/request_token  hands out a request token for the oauth_callback of the OAuth header
 *   GET  oauth/authorize      stands in for the user's sign-in: redirects to the callback with the
 *                             oauth_token and an oauth_verifier
 *   POST oauth/access_token   trades the request token and its verifier for an access token
 *   POST statuses/update.json keeps the form's status, for an access token it handed out
 *
 * Errors come in Weibo's form, e.g. HTTP 400 {"error_code":"400","error":"40025:Error: repeated
 * weibo text!"}. Signatures are not checked. Everything is kept in memory.
 *
 * Run: java stubs/java/weiboserver/WeiboServer.java <port>
 */
package weiboserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboServer {

	private static final Pattern HEADER_PARAMETER = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final HttpServer server;

	/** The request tokens handed out, each with its callback. */
	private final Map<String, String> callbacks = new ConcurrentHashMap<>();

	/** The authorized request tokens, each with its verifier. */
	private final Map<String, String> verifiers = new ConcurrentHashMap<>();

	private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();

	private final List<String> statuses = new CopyOnWriteArrayList<>();

	private WeiboServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
	}

	public static WeiboServer start(int port) throws IOException {
		WeiboServer weibo = new WeiboServer(port);
		weibo.server.start();
		return weibo;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Weibo stand-in on port " + args[0] + "; run the app with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=" + args[0]);
	}

	public void stop() {
		server.stop(0);
	}

	/** The statuses posted, oldest first. */
	public List<String> statuses() {
		return new ArrayList<>(statuses);
	}

	/** Forgets the access tokens handed out, as when the user revokes the app's access. */
	public void revoke() {
		accessTokens.clear();
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> oauth = oauthHeader(exchange.getRequestHeaders().getFirst("Authorization"));
		String token = oauth.get("oauth_token");
		try {
			if (path.equals("/oauth/request_token")) {
				String requestToken = newToken();
				callbacks.put(requestToken, oauth.getOrDefault("oauth_callback", "oob"));
				send(exchange, 200, tokenForm(requestToken) + "&oauth_callback_confirmed=true");
			} else if (path.equals("/oauth/authorize")) {
				token = form(exchange.getRequestURI().getRawQuery()).get("oauth_token");
				String callback = token == null ? null : callbacks.get(token);
				if (callback == null) {
					error(exchange, 401, "Error: request token not known!");
					return;
				}
				String verifier = UUID.randomUUID().toString().substring(0, 8);
				verifiers.put(token, verifier);
				exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
						+ "oauth_token=" + token + "&oauth_verifier=" + verifier);
				send(exchange, 302, "");
			} else if (path.equals("/oauth/access_token")) {
				String verifier = token == null ? null : verifiers.get(token);
				if (verifier == null || !verifier.equals(oauth.get("oauth_verifier"))) {
					error(exchange, 401, "Error: request token not authorized!");
					return;
				}
				callbacks.remove(token);
				verifiers.remove(token);
				String accessToken = newToken();
				accessTokens.add(accessToken);
				send(exchange, 200, tokenForm(accessToken));
			} else if (path.equals("/statuses/update.json")) {
				update(exchange, token);
			} else {
				error(exchange, 404, "Error: no such address " + path + "!");
			}
		} catch (RuntimeException e) {
			error(exchange, 500, "Error: " + e + "!");
		}
	}

	private void update(HttpExchange exchange, String token) throws IOException {
		String status = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("status");
		if (token == null || !accessTokens.contains(token)) {
			error(exchange, 401, "40072:Error: accessor was revoked!");
		} else if (status == null || status.isEmpty()) {
			error(exchange, 400, "40012:Error: content is null!");
		} else if (statuses.contains(status)) {
			error(exchange, 400, "40025:Error: repeated weibo text!");
		} else {
			statuses.add(status);
			send(exchange, 200, "{\"id\":" + statuses.size() + "}");
		}
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A token with a new secret, as the OAuth token answers carry them. */
	private static String tokenForm(String token) {
		return "oauth_token=" + token + "&oauth_token_secret=" + newToken();
	}

	/** The parameters of an "OAuth" Authorization header, decoded. */
	private static Map<String, String> oauthHeader(String header) {
		Map<String, String> parameters = new HashMap<>();
		if (header != null && header.startsWith("OAuth ")) {
			Matcher m = HEADER_PARAMETER.matcher(header);
			while (m.find()) {
				parameters.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		return parameters;
	}

	private static Map<String, String> form(String raw) {
		Map<String, String> form = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return form;
	}

	private static void error(HttpExchange exchange, int status, String error) throws IOException {
		send(exchange, status, "{\"error_code\":\"" + status + "\",\"error\":\"" + error + "\"}");
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
