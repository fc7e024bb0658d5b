/*
 * Switches the input bar back to the text field and raises the soft keyboard for typing.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class TextToggleListener implements View.OnClickListener {
    final ClientChatActivity activity;

    TextToggleListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showTextInput();
        activity.showInputMethod();
    }
}
