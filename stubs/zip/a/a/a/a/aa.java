/*
 * Stand-in for the outside zip library that ZipExtractor was built against (its archive class).
 * It hands the work on to java.util.zip.ZipFile.
 */
package a.a.a.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class aa {
	private final ZipFile zip;

	public aa(File file) throws IOException {
		zip = new ZipFile(file);
	}

	/** The archive's entries, each as an o. */
	public Enumeration b() {
		final Enumeration<? extends ZipEntry> entries = zip.entries();
		return new Enumeration() {
			public boolean hasMoreElements() {
				return entries.hasMoreElements();
			}

			public Object nextElement() {
				return new o(entries.nextElement());
			}
		};
	}

	/** The stream of one entry's bytes. */
	public InputStream a(o entry) throws IOException {
		return zip.getInputStream(entry.entry);
	}

	/** Closes the archive. */
	public void a() throws IOException {
		zip.close();
	}
}
