/*
 * Reads a copy of MessageStore's history on a background thread, then on the main thread builds a
 * new ChatAdapter and sets it on the list. It then ends the pull-to-refresh state and scrolls to
 * the last message. The whole history is reloaded on every run.
 */
package com.weldazo.cssdk.ui;

import android.os.AsyncTask;

import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.storage.MessageStore;
import com.weldazo.cssdk.ui.adapter.ChatAdapter;

import java.util.List;

/** Loads the stored messages and gives the list its adapter. */
class LoadHistoryTask extends AsyncTask<Void, Void, List<ChatMessage>> {
    final ClientChatActivity activity;

    LoadHistoryTask(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ChatMessage> doInBackground(Void... params) {
        return MessageStore.getInstance().getMessages();
    }

    @Override
    protected void onPostExecute(List<ChatMessage> messages) {
        // A new adapter replaces the old one instead of updating it, so the list shows exactly the
        // snapshot just read.
        activity.chatAdapter = new ChatAdapter(activity, messages);
        activity.messageList.setAdapter(activity.chatAdapter);
        // This hides the header that ChatListView showed when the pull began.
        activity.messageList.onRefreshComplete();
        activity.refreshToTail();
    }
}
