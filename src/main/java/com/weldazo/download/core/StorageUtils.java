package com.weldazo.download.core;

import java.io.File;

/** Where voice files are recorded and downloaded to. */
public class StorageUtils {
	private static File root = new File(System.getProperty("java.io.tmpdir"), "cs_voice");

	public static void setRoot(File dir) {
		root = dir;
	}

	public static File getDownloadDir() {
		root.mkdirs();
		return root;
	}
}
