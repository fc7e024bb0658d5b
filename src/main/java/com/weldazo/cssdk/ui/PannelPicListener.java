package com.weldazo.cssdk.ui;

import android.view.View;
import android.widget.PopupWindow;

class PannelPicListener implements View.OnClickListener {
    final ClientChatActivity a;
    final PopupWindow pop;

    PannelPicListener(ClientChatActivity a, PopupWindow pop) {
        this.a = a;
        this.pop = pop;
    }

    public void onClick(View v) {
        pop.dismiss();
        a.pickImage();
    }
}
