/*
 * Adapts a file-fetching request to the download manager. onDownloaded stores the received file
 * and progress. A final onSuccess or onFailure then frees the name in the manager and fires the
 * task's callback.
 */
package com.weldazo.download.core;

import java.io.File;

import com.weldazo.net.request.GetFileRequest;

/**
 * 文件下载Job
 */
class FileDownloadJob extends GetFileRequest
{
	final DownloadWorker worker;

	/**
	 * Stays null until onDownloaded runs. onSuccess reports failure while it is null.
	 */
	private File localFile = null;
	private int progress = 0;

	FileDownloadJob(DownloadWorker worker, String appId, String appKey, String filePath)
	{
		super(appId, appKey, filePath);
		this.worker = worker;
	}

	@Override
	public void onSuccess(int httpCode)
	{
		super.onSuccess(httpCode);

		// The name is freed before the callback runs, so a callback that requests the same name
		// again is not rejected as a duplicate.
		worker.manager.removeTask(worker.currentTask.fileName);

		// If onDownloaded never recorded a file, or the recorded file no longer exists, this
		// reports failure.
		if (this.localFile == null)
			worker.currentTask.callback.onResult(false, this.localFile, progress, worker.currentTask.fileName, worker.currentTask.tag);
		else
			worker.currentTask.callback.onResult(this.localFile.exists(), this.localFile, progress, worker.currentTask.fileName, worker.currentTask.tag);
	}

	@Override
	public void onFailure(int httpCode, String errMsg)
	{
		// retries is read before the call to super. If it was positive, this failure is not final:
		// the name stays registered and the callback is not fired.
		boolean retried = retries > 0;
		super.onFailure(httpCode, errMsg);
		if (retried)
			return;

		worker.manager.removeTask(worker.currentTask.fileName);

        worker.currentTask.callback.onResult(false, this.localFile, progress, worker.currentTask.fileName, worker.currentTask.tag);
	}

	@Override
	public void onDownloaded(File localFile, int progress)
	{
		super.onDownloaded(localFile, progress);

		this.localFile = localFile;
		this.progress = progress;
	}
}
