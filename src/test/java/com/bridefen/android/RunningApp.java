/*
 * JUnit rule that gives each test its own copy of the news data and a running NewsServer over it;
 * before copies stubs/news-data into a temporary folder and then starts the server, and after
 * stops the server before the folder is removed. Tests change the server's data through data and
 * write, and drive the app through host.
 */
package com.bridefen.android;

import android.app.Activity;

import com.bridefen.android.news.phone.oushi.R;
import com.sun.net.httpserver.HttpServer;

import host.Host;
import newsserver.NewsServer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the news server stand-in, on the port of the app's news_server setting, over a copy of
 * stubs/news-data that a test may change; the app then runs on the Host.
 */
public class RunningApp extends TemporaryFolder {

	public final Host host = new Host();

	public File data;

	private HttpServer server;

	@Override
	protected void before() throws Throwable {
		super.before();
		data = newFolder("news-data");
		Path from = new File("stubs/news-data").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk lists a folder before its contents, so parents exist before files are
			// copied into them; the first path is the root itself, which REPLACE_EXISTING lets
			// land on the folder newFolder already made.
			for (Path path : (Iterable<Path>) files::iterator) {
				Files.copy(path, data.toPath().resolve(from.relativize(path).toString()),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// Only the port of the news_server setting is used; URI.getPort returns -1 when the
		// setting names none.
		int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.news_server)).getPort();
		server = NewsServer.start(data, port);
	}

	@Override
	protected void after() {
		// stop(0) does not wait for open exchanges, and runs before super.after deletes the folder
		// the server reads.
		server.stop(0);
		super.after();
	}

	/** Starts the app from its launcher and lets it settle; returns the activity in front. */
	public Activity launch() {
		return host.launch();
	}

	/** A file of the data folder. */
	public File data(String path) {
		return new File(data, path);
	}

	/** Writes a file into the data folder. */
	public void write(String path, String text) throws IOException {
		File file = data(path);
		// mkdirs lets a test write a file into channel or news folders that do not exist yet.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}
}
