/*
 * The panel's smiley entry closes the popup, then shows or hides the smiley grid.
 */
package com.weldazo.cssdk.ui;

import android.view.View;
import android.widget.PopupWindow;

class PannelFaceListener implements View.OnClickListener {
    final ClientChatActivity activity;
    final PopupWindow pop;

    PannelFaceListener(ClientChatActivity activity, PopupWindow pop) {
        this.activity = activity;
        this.pop = pop;
    }

    public void onClick(View v) {
        pop.dismiss();
        activity.toggleFaceGrid();
    }
}
