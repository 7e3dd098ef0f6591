/*
 * Stand-in for Sina Weibo (https://api.t.sina.com.cn/): its OAuth 1.0 bind and its status update,
 * as the app's WeiboClient and signpost's DefaultOAuthProvider call them. It is a small HTTPS server
 * on this machine, reached through the JVM's HTTPS proxy (https.proxyHost=localhost,
 * https.proxyPort=<port>), which it is too: on its port it answers a CONNECT api.t.sina.com.cn:443
 * and tunnels the connection to the HTTPS server on a loopback port of its own, so the app keeps
 * its Weibo addresses; plain-http requests are not answered. Its certificate, for
 * api.t.sina.com.cn and api.t.sohu.com, is made at start by the JDK's keytool into a temporary
 * PKCS12 keystore; a run trusts it as a device trusts a CA its user installed, by installing
 * socketFactory() with HttpsURLConnection.setDefaultSSLSocketFactory, or, beside a stand-in run
 * alone, with the trust store properties it prints. It answers by the request's path:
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
 *      (it prints the properties the app's run then needs)
 */
package weiboserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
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

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class WeiboServer {

	private static final Pattern HEADER_PARAMETER = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	/** The password of the keystore, and of the key in it. */
	private static final String PASSWORD = "weibo-stand-in";

	/** The keystore of the key and its certificate. */
	private final Path keystore;

	/** The HTTPS proxy, on the port given. */
	private final ServerSocket proxy;

	private final HttpsServer server;

	/** Sockets that trust the certificate. */
	private final SSLSocketFactory socketFactory;

	/** The request tokens handed out, each with its callback. */
	private final Map<String, String> callbacks = new ConcurrentHashMap<>();

	/** The authorized request tokens, each with its verifier. */
	private final Map<String, String> verifiers = new ConcurrentHashMap<>();

	private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();

	private final List<String> statuses = new CopyOnWriteArrayList<>();

	private WeiboServer(int port) throws IOException {
		keystore = newKeystore();
		// the JDK's own TLS, with no native code; it fails while Robolectric's Conscrypt is the
		// first security provider, so tests that use it turn Conscrypt off
		try (InputStream in = new FileInputStream(keystore.toFile())) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, PASSWORD.toCharArray());
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			keyManagers.init(keys, PASSWORD.toCharArray());
			SSLContext serving = SSLContext.getInstance("TLS", "SunJSSE");
			serving.init(keyManagers.getKeyManagers(), null, null);
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
			trustManagers.init(keys);
			SSLContext trusting = SSLContext.getInstance("TLS", "SunJSSE");
			trusting.init(null, trustManagers.getTrustManagers(), null);
			socketFactory = trusting.getSocketFactory();
			server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(serving));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		server.createContext("/", this::answer);
		proxy = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
	}

	public static WeiboServer start(int port) throws IOException {
		WeiboServer weibo = new WeiboServer(port);
		weibo.server.start();
		new Thread(weibo::accept).start();
		return weibo;
	}

	public static void main(String[] args) throws IOException {
		WeiboServer weibo = start(Integer.parseInt(args[0]));
		System.out.println("Weibo stand-in on port " + args[0] + "; run the app with -Dhttps.proxyHost=localhost -Dhttps.proxyPort=" + args[0]
				+ " -Djavax.net.ssl.trustStore=" + weibo.keystore + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
	}

	public void stop() {
		try {
			proxy.close();
		} catch (IOException e) {
			// closed already
		}
		server.stop(0);
	}

	/**
	 * Sockets that trust the stand-in's certificate, as a device trusts a CA its user installed:
	 * for HttpsURLConnection.setDefaultSSLSocketFactory.
	 */
	public SSLSocketFactory socketFactory() {
		return socketFactory;
	}

	/** A new key and its certificate for Weibo's hosts, made by the JDK's keytool; deleted on exit. */
	private static Path newKeystore() throws IOException {
		Path folder = Files.createTempDirectory("weibo");
		Path keystore = folder.resolve("weibo.p12");
		folder.toFile().deleteOnExit();
		keystore.toFile().deleteOnExit();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "weibo", "-keyalg", "RSA", "-dname", "CN=api.t.sina.com.cn",
				"-ext", "SAN=dns:api.t.sina.com.cn,dns:api.t.sohu.com", "-validity", "2",
				"-storetype", "PKCS12", "-keystore", keystore.toString(), "-storepass", PASSWORD)
				.redirectErrorStream(true).start();
		String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (keytool.onExit().join().exitValue() != 0) {
			throw new IOException("keytool failed: " + output);
		}
		return keystore;
	}

	/** Takes the proxy's connections, each on a thread of its own, until it is stopped. */
	private void accept() {
		try {
			while (true) {
				Socket client = proxy.accept();
				new Thread(() -> tunnel(client)).start();
			}
		} catch (IOException e) {
			// stopped
		}
	}

	/** Tunnels a CONNECT to the HTTPS server; closes any other request unanswered. */
	private void tunnel(Socket client) {
		try (client) {
			StringBuilder head = new StringBuilder();
			InputStream in = client.getInputStream();
			for (int b; head.indexOf("\r\n\r\n") < 0 && (b = in.read()) != -1; ) {
				head.append((char) b);
			}
			if (head.toString().startsWith("CONNECT ")) {
				Socket https = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				new Thread(() -> pipe(https, client)).start();
				pipe(client, https);
			}
		} catch (IOException e) {
			// the client went away, or the stand-in stopped
		}
	}

	/** Copies what one socket reads to the other until either closes, then closes both. */
	private static void pipe(Socket from, Socket to) {
		try (from; to) {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// an end closed
		}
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
			// The oauth_consumer_key is never read, so any app key is taken, and the token secrets
			// handed out are neither kept nor checked later; Weibo itself answers only the keys of
			// apps registered with it.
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
