package com.weldazo.cssdk.ui;

import android.os.AsyncTask;

import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.storage.MessageStore;
import com.weldazo.cssdk.ui.adapter.ChatAdapter;

import java.util.List;

/** Loads the stored messages and gives the list its adapter. */
class LoadHistoryTask extends AsyncTask<Void, Void, List<ChatMessage>> {
    final ClientChatActivity a;

    LoadHistoryTask(ClientChatActivity a) {
        this.a = a;
    }

    @Override
    protected List<ChatMessage> doInBackground(Void... params) {
        return MessageStore.getInstance().getMessages();
    }

    @Override
    protected void onPostExecute(List<ChatMessage> messages) {
        a.chatAdapter = new ChatAdapter(a, messages);
        a.messageList.setAdapter(a.chatAdapter);
        a.messageList.onRefreshComplete();
        a.refreshToTail();
    }
}
