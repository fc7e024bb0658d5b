package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class LoginRetryListener implements DialogInterface.OnClickListener {
    final ClientChatActivity a;

    LoginRetryListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        a.checkLoginState();
    }
}
