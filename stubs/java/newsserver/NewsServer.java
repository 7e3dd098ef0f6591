/*
 * Stand-in for the app's news server: a small HTTP server on this machine that answers the
 * requests of com.bridefen.android.news.network.LocalDataStore from a data folder, read anew on
 * every request.
 *
 * The folder: a channel is a folder holding channel.properties (name, and optionally type, fee,
 * cover, url); its folder name is its code, and its child channels are its sub-folders. A news is a
 * sub-folder of its channel holding news.properties (name, author, description, time as
 * yyyy-MM-dd HH:mm:ss); its folder name is its id. picture.png there is the news' picture, and the
 * rest of the folder is its article, sent as a zip.
 *
 * Run: java stubs/java/newsserver/NewsServer.java <data folder> <port>
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Routes every path through answer on the loopback address. /preregister hands out a random token
 * tied to the next numeric id in users; any other request needs a known token or gets 403, and an
 * IOException or RuntimeException while answering becomes a 500 carrying its text. Channels are
 * found by a depth-first search, in sorted name order, for a channel folder named by the code. A
 * news page sorts by the time text, newest first, and with cycle wraps by index modulo the count,
 * so start 3, size 2 over 4 news gives the fourth and then the first.
 */
public class NewsServer {

	private final File data;

	/** The tokens handed out, each with its user's id. */
	private final Map<String, String> users = new ConcurrentHashMap<>();

	private NewsServer(File data) {
		this.data = data;
	}

	public static HttpServer start(File data, int port) throws IOException {
		NewsServer news = new NewsServer(data);
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", news::answer);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("News server on port " + args[1] + ", serving " + args[0]);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals("/preregister")) {
				String id = String.valueOf(users.size() + 1);
				String token = UUID.randomUUID().toString();
				users.put(token, id);
				send(exchange, 200, user(id, token));
				return;
			}
			String id = users.get(String.valueOf(query.get("token")));
			if (id == null) {
				send(exchange, 403, "unknown token");
			} else if (path.equals("/login")) {
				send(exchange, 200, user(id, query.get("token")));
			} else if (path.equals("/channels")) {
				send(exchange, 200, channels(channel(query.get("code"))));
			} else if (path.equals("/news")) {
				send(exchange, 200, news(channel(query.get("code")), Integer.parseInt(query.get("start")),
						Integer.parseInt(query.get("size")), Boolean.parseBoolean(query.get("cycle"))));
			} else if (path.equals("/article")) {
				send(exchange, 200, zip(newsFolder(query)));
			} else if (path.equals("/picture")) {
				send(exchange, 200, Files.readAllBytes(new File(newsFolder(query), "picture.png").toPath()));
			} else {
				send(exchange, 404, "no such request: " + path);
			}
		} catch (IOException | RuntimeException e) {
			send(exchange, 500, e.toString());
		}
	}

	private static String user(String id, String token) {
		return "<result><user id=\"" + id + "\" name=\"guest" + id + "\" status=\"1\" token=\""
				+ token + "\"/></result>";
	}

	/** The channel and its children, as ChannelListHandler reads them at channel level 1. */
	private String channels(File channel) throws IOException {
		StringBuilder xml = new StringBuilder("<channels>");
		xml.append(channelElement(channel, null)).append(">");
		for (File child : children(channel, "channel.properties")) {
			xml.append(channelElement(child, channel.getName())).append("/>");
		}
		return xml.append("</channel></channels>").toString();
	}

	private static String channelElement(File channel, String parent) throws IOException {
		Properties p = properties(new File(channel, "channel.properties"));
		StringBuilder xml = new StringBuilder("<channel");
		attribute(xml, "code", channel.getName());
		attribute(xml, "parent", parent);
		for (String key : new String[] { "name", "type", "fee", "cover", "url" }) {
			attribute(xml, key, p.getProperty(key));
		}
		return xml.toString();
	}

	/** One page of the channel's news, newest first; with cycle a page wraps round to the first. */
	private String news(File channel, int start, int size, boolean cycle) throws IOException {
		List<File> news = children(channel, "news.properties");
		Map<File, Properties> properties = new HashMap<>();
		for (File folder : news) {
			properties.put(folder, properties(new File(folder, "news.properties")));
		}
		news.sort(Comparator.comparing((File folder) -> properties.get(folder).getProperty("time", "")).reversed());
		StringBuilder xml = new StringBuilder("<newslist><channel code=\"" + channel.getName() + "\">");
		int end = Math.min(start + size, cycle ? start + news.size() : news.size());
		for (int i = start; i < end; i++) {
			File folder = news.get(i % news.size());
			String where = "?code=" + channel.getName() + "&id=" + folder.getName();
			xml.append("<news");
			attribute(xml, "id", folder.getName());
			for (String key : new String[] { "name", "author", "description", "time" }) {
				attribute(xml, key, properties.get(folder).getProperty(key));
			}
			attribute(xml, "channels", channel.getName());
			attribute(xml, "url", "article" + where);
			xml.append(">");
			if (new File(folder, "picture.png").exists()) {
				xml.append("<picture url=\"").append(escape("picture" + where)).append("\"/>");
			}
			xml.append("</news>");
		}
		return xml.append("</channel></newslist>").toString();
	}

	/** The news folder as an article zip, without its news.properties and picture. */
	private static byte[] zip(File folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			addToZip(zip, folder, "");
		}
		return bytes.toByteArray();
	}

	private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
		for (File file : sorted(folder)) {
			if (prefix.isEmpty() && Set.of("news.properties", "picture.png").contains(file.getName())) {
				continue;
			}
			if (file.isDirectory()) {
				addToZip(zip, file, prefix + file.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(prefix + file.getName()));
				zip.write(Files.readAllBytes(file.toPath()));
				zip.closeEntry();
			}
		}
	}

	private File newsFolder(Map<String, String> query) throws IOException {
		File folder = new File(channel(query.get("code")), String.valueOf(query.get("id")));
		if (!new File(folder, "news.properties").exists()) {
			throw new IOException("no news " + query.get("id"));
		}
		return folder;
	}

	/** The channel folder of that code, anywhere in the data folder. */
	private File channel(String code) throws IOException {
		File found = find(data, String.valueOf(code));
		if (found == null) {
			throw new IOException("no channel " + code);
		}
		return found;
	}

	private static File find(File folder, String code) throws IOException {
		for (File child : children(folder, "channel.properties")) {
			File found = child.getName().equals(code) ? child : find(child, code);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static List<File> children(File folder, String marker) {
		List<File> children = new ArrayList<>();
		for (File child : sorted(folder)) {
			if (new File(child, marker).isFile()) {
				children.add(child);
			}
		}
		return children;
	}

	private static List<File> sorted(File folder) {
		File[] files = folder.listFiles();
		List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
		list.sort(null);
		return list;
	}

	private static Properties properties(File file) throws IOException {
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
			p.load(in);
		}
		return p;
	}

	private static void attribute(StringBuilder xml, String name, String value) {
		if (value != null) {
			xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
		}
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
