/*
 * Stand-in for the outside zip library that ZipExtractor was built against (its entry class).
 * It wraps a java.util.zip.ZipEntry.
 */
package a.a.a.a;

import java.util.zip.ZipEntry;

public class o {
	final ZipEntry entry;

	o(ZipEntry entry) {
		this.entry = entry;
	}

	public String getName() {
		return entry.getName();
	}

	public boolean isDirectory() {
		return entry.isDirectory();
	}
}
