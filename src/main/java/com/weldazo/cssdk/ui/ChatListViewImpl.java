package com.weldazo.cssdk.ui;

import android.content.Context;

/** The chat's list: pulling it down reloads the stored history. */
class ChatListViewImpl extends ChatListView {
    final ClientChatActivity activity;

    ChatListViewImpl(Context context, ClientChatActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onRefresh() {
        new LoadHistoryTask(activity).execute();
    }
}
