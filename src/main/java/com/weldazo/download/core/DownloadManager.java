/*
 * Deduplicates download requests by file name and runs each new one on a DownloadExecutor. addTask
 * records the name, queues a DownloadTask and submits a DownloadWorker, which polls one task from
 * the shared queue. When the job ends, it calls removeTask so the same name can be requested
 * again. All set and queue changes in addTask and removeTask happen under one lock object.
 */
package com.weldazo.download.core;

import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;

import com.weldazo.sdk.core.net.DownloadExecutor;

public final class DownloadManager {
	static final String TAG = DownloadManager.class.getSimpleName();
	private static DownloadManager instance = new DownloadManager();
	private LinkedBlockingQueue<DownloadTask> taskQueue;
	private Object lock = new Object();
	/**
	 * Holds the names that are queued or downloading; a name leaves the set only through
	 * removeTask.
	 */
	private HashSet<String> active = new HashSet<String>();
	private DownloadExecutor downloader;

	public DownloadManager() {
		taskQueue = new LinkedBlockingQueue<DownloadTask>();
		synchronized (this) {
			if (downloader == null) {
				downloader = new DownloadExecutor();
			}
	
		}
		
	}


	/**
	 * The instance is created eagerly, so this returns it directly. It builds a new one only after
	 * finalize has cleared the field.
	 */
	public static DownloadManager getInstance() {
		synchronized (DownloadManager.class) {
			if (instance == null) {
				instance = new DownloadManager();
			}
			return instance;
		}
	}

	/**
	 * This is package-private and is called by FileDownloadJob when a download finishes or finally
	 * fails. A null name is ignored.
	 */
	final void removeTask(final String fileName) {
		synchronized (lock) {
			Log2.debug(TAG, "remove task : "+fileName);

			if (fileName != null) {
				active.remove(fileName);
			}
		}
	}

	public void addTask(final String fileName, DownloadCallback callback,
			Object tag) {
		synchronized (lock) {
			if (fileName == null) {
				return;
			}
			// For a duplicate name, the second caller's callback is never called; only the first
			// request reports a result.
			if (!active.add(fileName)) {
				Log2.debug(TAG, "aready in downloading..");
				return;
			}
			final DownloadTask task = new DownloadTask();
			task.tag = tag;
			task.callback = callback;
			task.fileName = fileName;
			try {
				taskQueue.put(task);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// One worker is submitted per queued task. Each worker polls whatever is at the head
			// of the shared queue, not necessarily the task queued alongside it, and the
			// one-to-one count keeps every task picked up.
			final DownloadWorker worker = new DownloadWorker(this);
			worker.taskQueue = taskQueue;
			downloader.submit(worker);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (taskQueue != null) {
			taskQueue.clear();
			taskQueue = null;
		}
		if (downloader != null) {
			downloader.shutdown();
			downloader = null;
		}
		instance = null;
	}

}
