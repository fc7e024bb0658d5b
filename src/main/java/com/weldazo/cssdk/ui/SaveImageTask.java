package com.weldazo.cssdk.ui;

import android.app.Dialog;
import android.os.AsyncTask;

import com.weldazo.chat.ChatSession;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;

/** Sends a picture as a small image. */
class SaveImageTask extends AsyncTask<Void, Void, ChatMessage> {
    final ClientChatActivity a;
    final byte[] data;
    final Dialog dialog;

    SaveImageTask(ClientChatActivity a, byte[] data, Dialog dialog) {
        this.a = a;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    protected ChatMessage doInBackground(Void... params) {
        return ChatSession.buildOutgoingMessage(data, false, null, null);
    }

    @Override
    protected void onPostExecute(ChatMessage m) {
        if (dialog != null) {
            dialog.dismiss();
        }
        SendTextClickListener.send(a, m);
    }
}
