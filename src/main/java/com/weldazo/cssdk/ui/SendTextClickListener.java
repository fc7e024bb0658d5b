package com.weldazo.cssdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.weldazo.chat.ChatSession;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.TextMessage;
import com.weldazo.cs.sdk.storage.MessageStore;

class SendTextClickListener implements View.OnClickListener {
    final ClientChatActivity a;

    SendTextClickListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onClick(View v) {
        String text = a.inputEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        a.checkLoginState();
        send(a, new TextMessage(text));
        a.inputEdit.setText("");
    }

    /** Queues the message on the agent session (failed at once without one) and shows it. */
    static void send(ClientChatActivity a, ChatMessage m) {
        ChatSession session = a.chatManager.getSession();
        if (session == null) {
            m.setState(2);
        } else {
            session.queueMessage(m);
        }
        MessageStore.getInstance().saveMessage(m);
        if (a.chatAdapter != null) {
            a.chatAdapter.addMessage(m);
        }
        a.refreshToTail();
    }
}
