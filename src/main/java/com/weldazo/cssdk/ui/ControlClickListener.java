package com.weldazo.cssdk.ui;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final ClientChatActivity a;

    ControlClickListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onClick(View v) {
        a.showChatPanel(v);
    }
}
