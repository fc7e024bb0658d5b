/*
 * Receives one download outcome: the success flag, the file, progress, the requested name and the
 * caller's tag.
 */
package com.weldazo.download.core;

import java.io.File;

public interface DownloadCallback {
	void onResult(boolean success, File file, int progress, String fileName,
			Object tag);
}
