/*
 * Builds small zip archives in a temporary folder and feeds them to ZipExtractor. One test checks
 * that files, folder entries and missing parent folders come out under the destination; the other
 * checks that entries climbing out with .. raise IOException and write nothing outside it.
 */
package com.bridefen.android.news.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ZipExtractor unpacks a downloaded article. */
public class ZipExtractorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void unpacksIntoTheFolderMakingParentFolders() throws Exception {
		// img/ with null content becomes a folder entry, and css/deep/a.css comes with no entries
		// for its parent folders.
		File archive = zip("index.html", "<p>hi</p>", "img/", null, "css/deep/a.css", "p{}");
		// The destination does not exist yet and its last part starts with a dot, so extract has
		// to create it.
		File dest = new File(tmp.getRoot(), "out/.7");

		new ZipExtractor().extract(archive, dest);

		assertEquals("<p>hi</p>", read(new File(dest, "index.html")));
		assertTrue(new File(dest, "img").isDirectory());
		assertEquals("p{}", read(new File(dest, "css/deep/a.css")));
	}

	@Test
	public void refusesAnEntryThatLeavesTheFolder() throws Exception {
		File dest = tmp.newFolder("d");
		// The second name reaches the sibling d2, whose path begins with the same characters as d,
		// so a comparison of path strings alone would not catch it.
		for (String name : new String[] { "../escaped.html", "../d2/escaped.html" }) {
			try {
				new ZipExtractor().extract(zip(name, "x"), dest);
				fail(name);
			} catch (IOException expected) {
			}
		}
		assertFalse(new File(tmp.getRoot(), "escaped.html").exists());
		// Both escapes are checked afterwards, so an exception thrown after writing would still
		// fail the test.
		assertFalse(new File(tmp.getRoot(), "d2").exists());
	}

	/** An archive of name, content pairs; a null content makes a folder entry. */
	private File zip(String... entries) throws IOException {
		File file = tmp.newFile();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		// entries holds name and content pairs, so i steps by 2; an odd count would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < entries.length; i += 2) {
			out.putNextEntry(new ZipEntry(entries[i]));
			if (entries[i + 1] != null) {
				out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
			}
			out.closeEntry();
		}
		// Closing finishes the archive by writing its central directory before the file is read.
		out.close();
		return file;
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
