/*
 * When the upload progress dialog is cancelled, this stops the upload task and then runs its
 * user-cancel hook.
 */
package com.weldazo.net.core;

import android.content.DialogInterface;

/**
 *
 * 进度框取消监听
 *
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final UploadTask task;

    CancelListener(UploadTask task) {
        this.task = task;
    }

    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
        task.onUserCancel();
    }
}
