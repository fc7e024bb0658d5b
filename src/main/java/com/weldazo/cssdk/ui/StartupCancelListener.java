/*
 * Cancelling the startup dialog does everything a login cancel does, then also closes the chat
 * screen.
 */
package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class StartupCancelListener extends ProgressCancelListener {
    StartupCancelListener(ClientChatActivity activity) {
        super(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        activity.finish();
    }
}
