package com.weldazo.cssdk.ui;

import android.app.Dialog;

import com.weldazo.chat.ChatSession;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;

import java.io.FileOutputStream;
import java.io.IOException;

/** Keeps a copy of the picture at path, then sends it as a big image named url. */
class SaveImageUrlTask extends SaveImageTask {
    final String url;
    final String path;

    SaveImageUrlTask(ClientChatActivity activity, byte[] data, String url, String path, Dialog dialog) {
        super(activity, data, dialog);
        this.url = url;
        this.path = path;
    }

    @Override
    protected ChatMessage doInBackground(Void... params) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ChatSession.buildOutgoingMessage(data, true, url, path);
    }
}
