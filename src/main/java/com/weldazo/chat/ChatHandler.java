/*
 * Runs on the main looper and turns each Message code into a call on every registered ChatRequest,
 * in registration order.
 */
package com.weldazo.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldazo.core.cs.info.CsInfo;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers the chat codes to the registered ChatRequests on the main looper. */
public class ChatHandler extends Handler {
    /**
     * Copy-on-write so a request may add or remove itself while a message is being dispatched.
     */
    private final List<ChatRequest> requests = new CopyOnWriteArrayList<>();

    public ChatHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Ignores a request already registered, so each is called once per message.
     */
    public void addRequest(ChatRequest request) {
        if (!requests.contains(request)) {
            requests.add(request);
        }
    }

    public boolean removeRequest(ChatRequest request) {
        return requests.remove(request);
    }

    @Override
    public void handleMessage(Message msg) {
        // For send results, arg1 0 marks the message sent (state 1) and any other value failed
        // (state 2), before any request sees it.
        if (msg.what == 21 && msg.obj != null) {
            ((ChatMessage) msg.obj).setState(msg.arg1 == 0 ? 1 : 2);
        }
        // Session codes 32 to 34 carry the agent id as a Long in obj; any other obj gives 0.
        long id = msg.obj instanceof Long ? (Long) msg.obj : 0L;
        for (ChatRequest r : requests) {
            // Each code expects its own obj type, for example 19 a VoiceMessage and 35 a CsInfo;
            // an obj of another type throws ClassCastException.
            switch (msg.what) {
                case 16: r.onMessage((ChatMessage) msg.obj); break;
                case 19: r.onVoiceRecorded((VoiceMessage) msg.obj); break;
                case 20: r.onVoiceProgress((VoiceMessage) msg.obj, msg.arg1, msg.arg2); break;
                case 21: r.onSendResult((ChatMessage) msg.obj, msg.arg1); break;
                case 23: r.onVoiceUploading((VoiceMessage) msg.obj); break;
                case 25: r.onError((ChatError) msg.obj); break;
                case 32: r.onSessionCreated(msg.arg1, id); break;
                case 33: r.onSessionEnd(msg.arg1, id); break;
                case 34: r.onSessionChanged(msg.arg1, id, msg.arg2 == 1); break;
                case 35: r.onCsInfo((CsInfo) msg.obj); break;
                default: break;
            }
        }
    }
}
