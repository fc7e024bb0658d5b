/*
 * Passes the tapped view to the activity's showChatPanel.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final ClientChatActivity activity;

    ControlClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showChatPanel(v);
    }
}
