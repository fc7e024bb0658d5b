package com.weldazo.cssdk.ui;

import android.content.Context;

/** The chat's list: pulling it down reloads the stored history. */
class ChatListViewImpl extends ChatListView {
    final ClientChatActivity a;

    ChatListViewImpl(Context context, ClientChatActivity a) {
        super(context);
        this.a = a;
    }

    @Override
    protected void onRefresh() {
        new LoadHistoryTask(a).execute();
    }
}
