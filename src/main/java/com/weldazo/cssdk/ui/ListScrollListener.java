/*
 * Hides the keyboard as soon as the user starts dragging the list; flings, the idle state and
 * scroll positions are ignored.
 */
package com.weldazo.cssdk.ui;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final ClientChatActivity activity;

    ListScrollListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == SCROLL_STATE_TOUCH_SCROLL) {
            activity.hideInputMethod();
        }
    }

    public void onScroll(AbsListView view, int first, int visible, int total) {
    }
}
