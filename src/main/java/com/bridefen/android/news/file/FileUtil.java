/*
 * Deletes a file, or a directory tree children first. It returns whether the given path itself was
 * removed, and false for null or missing paths.
 */
package com.bridefen.android.news.file;

import java.io.File;

public class FileUtil {

	public static boolean deleteRecursively(File f) {

		boolean result = false;
		if (f != null && f.exists()) {
			if (f.isFile()) {
				result = f.delete();
			} else if (f.isDirectory()) {
				File[] files = f.listFiles();
				for (int i = 0; i < files.length; i++) {
					// The children's results are ignored. If one fails to delete, the directory
					// stays non-empty and the delete below returns false.
					deleteRecursively(files[i]);
				}
				result = f.delete();
			}
		}
		return result;
	}

}
