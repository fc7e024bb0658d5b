/*
 * On the send click, sends the typed text through the shared send path, which image tasks also
 * use: queue on the session or mark failed, store, show in the list, scroll to the end.
 */
package com.weldazo.cssdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.weldazo.chat.ChatSession;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.TextMessage;
import com.weldazo.cs.sdk.storage.MessageStore;

class SendTextClickListener implements View.OnClickListener {
    final ClientChatActivity activity;

    SendTextClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String text = activity.inputEdit.getText().toString();
        // Whitespace-only input is ignored, but non-blank text is sent untrimmed, spaces included.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        activity.checkLoginState();
        send(activity, new TextMessage(text));
        activity.inputEdit.setText("");
    }

    /** Queues the message on the agent session (failed at once without one) and shows it. */
    static void send(ClientChatActivity activity, ChatMessage message) {
        ChatSession session = activity.sessionController.getSession();
        if (session == null) {
            // State 2 is the value chat rows show as the failed-send marker.
            message.setState(2);
        } else {
            session.queueMessage(message);
        }
        MessageStore.getInstance().saveMessage(message);
        if (activity.chatAdapter != null) {
            activity.chatAdapter.addMessage(message);
        }
        activity.refreshToTail();
    }
}
