/*
 * Cancelling the login progress dialog aborts the pending login and drops the activity's reference
 * to that dialog.
 */
package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ClientChatActivity activity;

    ProgressCancelListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.sessionController.cancelLogin();
        activity.loginDialog = null;
    }
}
