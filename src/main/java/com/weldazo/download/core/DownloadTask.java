/*
 * Carries one request's file name, caller tag and callback from DownloadManager to the worker that
 * runs it.
 */
package com.weldazo.download.core;

class DownloadTask {
	String fileName;
	Object tag;
	DownloadCallback callback;
}
