package com.weldazo.cssdk.ui;

import android.view.View;

class TextToggleListener implements View.OnClickListener {
    final ClientChatActivity a;

    TextToggleListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onClick(View v) {
        a.showTextInput();
        a.showInputMethod();
    }
}
