package com.weldazo.cssdk.ui;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final ClientChatActivity a;

    ListTouchListener(ClientChatActivity a) {
        this.a = a;
    }

    public boolean onTouch(View v, MotionEvent event) {
        a.hideInputMethod();
        a.hideFace();
        return false;
    }
}
