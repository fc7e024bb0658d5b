/*
 * However the panel popup closes, the activity's pannelWindow is set to null, so the activity sees
 * no panel open.
 */
package com.weldazo.cssdk.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ClientChatActivity activity;

    PopupDismissListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        activity.pannelWindow = null;
    }
}
