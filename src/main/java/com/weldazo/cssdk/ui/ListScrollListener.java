package com.weldazo.cssdk.ui;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final ClientChatActivity a;

    ListScrollListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == SCROLL_STATE_TOUCH_SCROLL) {
            a.hideInputMethod();
        }
    }

    public void onScroll(AbsListView view, int first, int visible, int total) {
    }
}
