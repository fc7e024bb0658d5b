/*
 * Dialog button that runs the activity's login check again.
 */
package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class LoginRetryListener implements DialogInterface.OnClickListener {
    final ClientChatActivity activity;

    LoginRetryListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.checkLoginState();
    }
}
