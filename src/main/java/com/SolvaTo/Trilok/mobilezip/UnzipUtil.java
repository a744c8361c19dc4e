/*
 * Extracts every entry of the archive at zipFile into the directory location, rebuilding its
 * folder tree, and returns true on success or false on the first IOException. Entry names are
 * resolved under location. Folder entries become directories, while file entries get any missing
 * parents created and are then copied in 1 KB chunks.
 */
package com.SolvaTo.Trilok.mobilezip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {
	String zipFile;
	String location;
	public UnzipUtil(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}
	public boolean unzip() {
		ZipInputStream zin = null;
		try {
			zin = new ZipInputStream(new FileInputStream(zipFile));
			byte[] buffer = new byte[1024];
			ZipEntry ze;
			while ((ze = zin.getNextEntry()) != null) {
				File file = new File(location, ze.getName());
				if (ze.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parents are created here because an archive may list a file without a separate
				// entry for its folder.
				file.getParentFile().mkdirs();
				FileOutputStream fout = new FileOutputStream(file);
				try {
					int length;
					while ((length = zin.read(buffer)) > 0) {
						fout.write(buffer, 0, length);
					}
				} finally {
					// Each output file is closed even when a read or write fails part-way.
					fout.close();
				}
				zin.closeEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The archive is closed quietly, so an error while closing cannot change the returned
			// value.
			if (zin != null) try {zin.close();} catch (IOException e) {}
		}
		return true;
	}
}
