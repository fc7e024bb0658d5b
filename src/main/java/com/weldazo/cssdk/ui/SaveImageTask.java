/*
 * Turns picture bytes into an outgoing chat message off the main thread. It then closes the
 * optional progress dialog and hands the message to SendTextClickListener.send on the main thread.
 * The subclass changes only the build step.
 */
package com.weldazo.cssdk.ui;

import android.app.Dialog;
import android.os.AsyncTask;

import com.weldazo.chat.ChatSession;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;

/** Sends a picture as a small image. */
class SaveImageTask extends AsyncTask<Void, Void, ChatMessage> {
    final ClientChatActivity activity;
    final byte[] data;
    final Dialog dialog;

    SaveImageTask(ClientChatActivity activity, byte[] data, Dialog dialog) {
        this.activity = activity;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    protected ChatMessage doInBackground(Void... params) {
        return ChatSession.buildOutgoingMessage(data, false, null, null);
    }

    @Override
    protected void onPostExecute(ChatMessage message) {
        // The dialog is optional; null skips the dismissal.
        if (dialog != null) {
            dialog.dismiss();
        }
        SendTextClickListener.send(activity, message);
    }
}
