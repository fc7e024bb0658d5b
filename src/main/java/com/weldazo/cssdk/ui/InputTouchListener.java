package com.weldazo.cssdk.ui;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {
    final ClientChatActivity a;

    InputTouchListener(ClientChatActivity a) {
        this.a = a;
    }

    public boolean onTouch(View v, MotionEvent event) {
        a.hideFace();
        a.showInputMethod();
        return false;
    }
}
