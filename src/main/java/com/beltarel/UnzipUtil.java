/*
 * Unpacks a zip archive into a target folder whose path is used as a plain string prefix, so the
 * path is expected to end with a separator. The constructor creates that folder. unzip then reads
 * entries in order, skipping any whose resolved path leaves the folder, creating folders for
 * directory entries, and copying file entries while summing the bytes written.
 */
package com.beltarel;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {
	private String zipFile;
	private String filePath;

	private int currentEntry = 0;

	public UnzipUtil(String zipFile, String filePath) {
		this.zipFile = zipFile;
		this.filePath = filePath;
		dirChecker("");
	}
	
	/*
	 * Extracts the zip file and returns the total number of bytes written; a failure is thrown on
	 * as a RuntimeException
	 */
	public int unzip() {
		int bytesWritten = 0;
		
		try {
			FileInputStream fin = new FileInputStream(zipFile);
			ZipInputStream zin = new ZipInputStream(fin);
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				if (!isInsideTarget(ze.getName())) {
					zin.closeEntry();
				} else if (ze.isDirectory()) {
					dirChecker(ze.getName());
				} else {
					FileOutputStream fout = new FileOutputStream(filePath
							+ ze.getName());
					byte[] buffer = new byte[8192];
					int len;
					
					while ((len = zin.read(buffer)) != -1) {
						fout.write(buffer, 0, len);
						bytesWritten = bytesWritten + len;
					}
					fout.close();

					zin.closeEntry();
				}
				
				currentEntry++;
			}
		} catch (Exception e) {
			Log.i("DREG", "UnzipUtil Exception");
			throw new RuntimeException(e);
		}
		
		return bytesWritten;
	}

	/**
	 * Compares canonical paths and adds a trailing separator to the base, so for base /a/pack an
	 * entry resolving to /a/packX is rejected while /a/pack/img.png passes.
	 */
	private boolean isInsideTarget(String name) throws IOException {
		String base = new File(filePath).getCanonicalPath();
		String target = new File(filePath + name).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	private void dirChecker(String dir) {
		File f = new File(filePath + dir);

		if (!f.isDirectory()) {
			f.mkdirs();
		}
	}
}
