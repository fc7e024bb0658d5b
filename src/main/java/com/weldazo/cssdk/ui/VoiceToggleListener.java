/*
 * Switches the input bar to voice mode after hiding the soft keyboard and the smiley panel.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class VoiceToggleListener implements View.OnClickListener {
    final ClientChatActivity activity;

    VoiceToggleListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.hideInputMethod();
        activity.hideFace();
        activity.showVoiceInput();
    }
}
