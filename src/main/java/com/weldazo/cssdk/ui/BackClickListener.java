package com.weldazo.cssdk.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ClientChatActivity a;

    BackClickListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onClick(View v) {
        a.hideInputMethod();
        a.onBackPressed();
    }
}
