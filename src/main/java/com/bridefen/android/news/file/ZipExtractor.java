/*
 * Unpacks every entry of a zip archive into a target directory, creating folders as needed.
 * extract walks the entries of a ZipFile: it makes a directory for each directory entry and
 * streams each file entry through one shared buffer into a new file. Any existing file at that
 * path is overwritten. resolveEntry checks each entry path first and throws IOException before
 * writing anything outside the target.
 */
package com.bridefen.android.news.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * zip文件解包工具
 * 
 */
public class ZipExtractor {
	private String encoding = "utf8";
	private String backupSuffix = "-backup.zip";

	public void extract(File archive, File destDir) throws IOException {
		if (!destDir.exists()) {
			destDir.mkdirs();
		}

		ZipFile zipFile = null;
		ZipInputStream in = null;
		BufferedOutputStream out = null;

		try {
			// A 2,097,152-byte buffer, reused for every entry.
			byte data[] = new byte[2048 * 1024];
			zipFile = new ZipFile(archive);
			Enumeration<? extends ZipEntry> e = zipFile.entries();
			
			while (e.hasMoreElements()) {
				ZipEntry ze = e.nextElement();
		        String entryName = ze.getName();  
		        if(ze.isDirectory()){  
		           File file = resolveEntry(destDir, entryName);  
		           file.mkdirs();  
		        }else{  
		            File file = resolveEntry(destDir, entryName);  
		            File parentFile = file.getParentFile();
		            // Creates the parent folders, since a file entry may come before its directory
		            // entry or have none at all.
		            parentFile.mkdirs();  
		            
		            out = new BufferedOutputStream(new FileOutputStream(file));
					InputStream in2 = null;
					try {
						in2 = zipFile.getInputStream(ze);
						int count;
						while ((count = in2.read(data)) != -1) {
							out.write(data, 0, count);
						}
					} finally {
						if (in2 != null) {
							in2.close();
						}
						out.flush();
						out.close();
					}
		        }  
			}
		} finally {
			if(zipFile != null){
				zipFile.close();
			}
			if (in != null) {
				in.close();
			}

			if (out != null) {
				out.close();
			}
		}
	}

	private static File resolveEntry(File destDir, String entryName) throws IOException {
		File target = new File(destDir, entryName);
		String base = destDir.getCanonicalPath();
		String path = target.getCanonicalPath();
		// Canonical paths resolve ".." and symbolic links. With a target of /data/x, the entry
		// "../y" resolves to /data/y and is rejected. The trailing separator keeps /data/xz from
		// passing as a path under /data/x.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Zip entry outside target directory: " + entryName);
		}
		return target;
	}
}
