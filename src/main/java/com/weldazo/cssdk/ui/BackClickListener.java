/*
 * The back control hides the keyboard first and then runs the activity's normal back handling.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ClientChatActivity activity;

    BackClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.hideInputMethod();
        activity.onBackPressed();
    }
}
