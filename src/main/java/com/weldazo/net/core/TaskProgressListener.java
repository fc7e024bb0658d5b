/*
 * Turns the total bytes written into a whole percentage of the task's totalLength and passes it to
 * onProgressed and to the dialog.
 */
package com.weldazo.net.core;

/**
 *
 * 上传任务进度监听
 *
 */
class TaskProgressListener implements ProgressListener {
    final UploadTask task;

    TaskProgressListener(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long writeBytes) {
        // For example, 512 of 2048 bytes gives 0.25 * 100 = 25.
        int progress = (int) (writeBytes / (float)task.totalLength * 100);
        task.onProgressed(progress);
        task.postProgress(progress);
    }
}
