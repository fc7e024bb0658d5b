/*
 * Any touch on the list hides the keyboard and the smiley grid, and returning false lets the list
 * still scroll and take taps.
 */
package com.weldazo.cssdk.ui;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final ClientChatActivity activity;

    ListTouchListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        activity.hideInputMethod();
        activity.hideFace();
        return false;
    }
}
