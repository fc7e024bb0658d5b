/*
 * Sends a session's chat messages to the server as send-message requests addressed by customerId,
 * and builds voice recorders using ChatSessionManager's context.
 */
package com.weldazo.chat;

import android.os.Handler;

import com.weldazo.cs.sdk.net.RequestSender;
import com.weldazo.cs.sdk.protocol.Command;
import com.weldazo.cs.sdk.protocol.request.SendMessageRequest;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.MessageType;
import com.weldazo.cs.sdk.session.voice.VoiceRecorder;

import java.io.BufferedOutputStream;
import java.io.IOException;

public class ServerChatSession extends ChatSession {
    protected BufferedOutputStream outputStream;
    protected BufferedOutputStream fileOutputStream;

    ServerChatSession(long sessionId, long customerId, Handler handler) {
        super(sessionId, customerId, handler);
    }

    @Override
    VoiceRecorder createRecorder(int format, float sampleRate) {
        return new VoiceRecorder(ChatSessionManager.getInstance().getContext(), format, sampleRate);
    }

    @Override
    void sendMessage(ChatMessage message) {
        SendMessageRequest req = (SendMessageRequest) Command.C2U_REQ_CHAT_SENDMSG.createRequest();
        // The type code is the enum ordinal. A VOICE message goes out under VOICE_FILE's code,
        // because queueFile sets its content to the file name.
        int contentType = message.getType().ordinal();
        if (MessageType.VOICE == message.getType()) {
            contentType = MessageType.VOICE_FILE.ordinal();
        }
        // Nothing is awaited here; the result returns as a SendMessageResponse, which ChatManager
        // passes to onSendResult.
        RequestSender.getInstance().send(req.build(this.customerId, contentType, message.getContent()));
    }

    @Override
    public void close() {
        // The queues are cleared first. An IOException on one stream is printed and does not stop
        // the other stream from closing.
        super.close();
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }
}
