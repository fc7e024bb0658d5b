package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class LoginExitListener implements DialogInterface.OnClickListener {
    final ClientChatActivity a;

    LoginExitListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        a.finish();
    }
}
