package com.weldazo.cssdk.ui;

import android.view.View;

class VoiceToggleListener implements View.OnClickListener {
    final ClientChatActivity a;

    VoiceToggleListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onClick(View v) {
        a.hideInputMethod();
        a.hideFace();
        a.showVoiceInput();
    }
}
