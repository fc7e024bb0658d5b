package com.weldazo.cssdk.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ClientChatActivity a;

    PopupDismissListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onDismiss() {
        a.pannelWindow = null;
    }
}
