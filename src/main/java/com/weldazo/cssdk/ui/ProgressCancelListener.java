package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ClientChatActivity a;

    ProgressCancelListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onCancel(DialogInterface dialog) {
        a.chatManager.cancelLogin();
        a.loginDialog = null;
    }
}
