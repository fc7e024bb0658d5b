/*
 * Touching the input box hides the smiley grid and shows the keyboard; returning false lets the
 * text field handle the touch as well.
 */
package com.weldazo.cssdk.ui;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {
    final ClientChatActivity activity;

    InputTouchListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        activity.hideFace();
        activity.showInputMethod();
        return false;
    }
}
