/*
 * Dialog button that closes the chat activity.
 */
package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class LoginExitListener implements DialogInterface.OnClickListener {
    final ClientChatActivity activity;

    LoginExitListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
