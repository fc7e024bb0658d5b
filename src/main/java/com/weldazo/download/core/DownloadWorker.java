/*
 * Runs a single queued download. It polls one task, builds the local path under the download
 * directory and executes a FileDownloadJob. That job later reaches back through this worker's
 * manager and currentTask to report the result.
 */
package com.weldazo.download.core;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import com.weldazo.app.config.AppConfig;

class DownloadWorker implements Callable {
	final DownloadManager manager;
	LinkedBlockingQueue<DownloadTask> taskQueue;
	DownloadTask currentTask;

	DownloadWorker(DownloadManager mgr) {
		this.manager = mgr;
		this.currentTask = null;
	}

	@Override
	public Object call() {
		// poll does not wait: on an empty queue, call returns null at once without downloading
		// anything.
		currentTask = taskQueue.poll();
		if (currentTask == null || taskQueue == null) {
			return null;
		}

		Log2.debug(DownloadManager.TAG, "start down file...");

		// The requested name serves both as the file name under the download directory and as the
		// server file id below. For example, "a.amr" is saved as <downloadDir>/a.amr.
		String downFileFullName = StorageUtils.getDownloadDir()
				.getAbsolutePath()
				+ "/"
				+ currentTask.fileName;
		FileDownloadJob job = new FileDownloadJob(this,
				String.valueOf(AppConfig.appId), AppConfig.appKey,
				downFileFullName);
		job.setFileId(currentTask.fileName);
		job.execute(AppConfig.endpoint, job);
		return null;
	}

}
