/*
 * Manages one chat session's outgoing messages and voice recording, and reports each outcome to a
 * Handler as numbered messages. Outgoing messages wait in messageQueue and go out one at a time.
 * sendNextMessage sends the head only if it is not already sending, and onSendResult removes the
 * head and then sends the next one. Subclasses supply the transport in sendMessage and build the
 * recorder. A recording passes from startRecording through the recorder callbacks to
 * VoiceUploader, and a successful upload adds the voice file to the same queue.
 */
package com.weldazo.chat;

import android.os.Handler;
import android.os.Message;

import com.weldazo.cs.sdk.session.chat.message.BigImageMessage;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.ImageMessage;
import com.weldazo.cs.sdk.session.chat.message.MessageType;
import com.weldazo.cs.sdk.session.chat.message.TextMessage;
import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;
import com.weldazo.cs.sdk.session.voice.RecordListener;
import com.weldazo.cs.sdk.session.voice.RecordSetting;
import com.weldazo.cs.sdk.session.voice.UploadListener;
import com.weldazo.cs.sdk.session.voice.VoicePlayer;
import com.weldazo.cs.sdk.session.voice.VoiceRecorder;
import com.weldazo.cs.sdk.session.voice.VoiceUploader;
import com.weldazo.cs.sdk.util.FilePacket;
import com.weldazo.download.core.Log2;
import com.weldazo.download.core.StringUtils;
import com.weldazo.download.core.TimeUtils;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class ChatSession implements RecordListener, UploadListener {
    private boolean started = false;
    /**
     * Set by close and read only in onUploadResult, so an upload that finishes after close reports
     * failure instead of being queued.
     */
    private boolean closed = false;

    LinkedBlockingQueue<ChatMessage> messageQueue;
    LinkedBlockingQueue<VoiceMessage> fileQueue;

    long sessionId;
    long customerId;
    Handler handler;
    VoiceRecorder recorder;

    ChatSession(long sessionId, long customerId, Handler handler) {
        this.sessionId = sessionId;
        this.customerId = customerId;
        this.messageQueue = new LinkedBlockingQueue<>();
        this.fileQueue = new LinkedBlockingQueue<>();
        this.handler = handler;
    }

    /**
     * Builds an incoming message from its wire bytes. TEXT and SMALL_IMAGE keep the raw bytes as
     * content. Any type without a case, such as VOICE, gives null, which callers check for.
     */
    synchronized static ChatMessage createMessage(MessageType type, long timestamp, byte[] bytes) {
        ChatMessage message = null;
        switch (type) {
            case TEXT: {
                message = new TextMessage();
                message.setContent(bytes);
                break;
            }
            case SMALL_IMAGE: {
                message = new ImageMessage();
                message.setContent(bytes);
                break;
            }
            case BIG_IMAGE: {
                message = new BigImageMessage();
                // For a big image, the bytes form a FilePacket that holds both a file name and the
                // image data.
                String fileName = FilePacket.parseName(bytes);
                byte[] imgData = FilePacket.parseData(bytes);
                ((BigImageMessage) message).setImageData(imgData);
                ((BigImageMessage) message).setFileName(fileName);
                break;
            }
            case VOICE_FILE: {
                message = new VoiceMessage();
                // For a voice file, the bytes are only the UTF-8 file name, the same form that
                // queueFile writes.
                String fileName = StringUtils.decodeUtf8(bytes);
                ((VoiceMessage) message).setFileName(fileName);
                break;
            }
        }
        if (message != null) {
            message.setType(type);
            message.setTimestamp(timestamp);
        }
        return message;
    }

    /**
     * A big image is wrapped as a FilePacket (first argument 0, name fileName) and kept with a File
     * at filePath. Otherwise the raw bytes become the content. Returns null only if a setter throws.
     */
    public static ChatMessage buildOutgoingMessage(byte[] bytes, boolean bigImage, String fileName, String filePath) {
        ChatMessage message;
        if (bigImage) {
            message = new BigImageMessage();
            ((BigImageMessage) message).setImageData(bytes);
            ((BigImageMessage) message).setFileName(fileName);
            ((BigImageMessage) message).setFile(new File(filePath));
            byte[] data = FilePacket.build(0, fileName, bytes, bytes.length);
            message.setContent(data);
        } else {
            message = new ImageMessage();
            message.setContent(bytes);
        }
        try {
            message.setTimestamp(TimeUtils.getUnixTimeSeconds());
            message.setSending(false);
            message.setRead(true);
            message.setIncoming(false);
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    abstract VoiceRecorder createRecorder(int format, float sampleRate);

    @Override
    public void onRecordTooShort() {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 25;
            msg.obj = ChatError.VOICE_TOO_SHORT;
            handler.sendMessage(msg);
        }
    }

    /**
     * Results are matched by order, not by id. Each result is taken to answer the head of the
     * queue, which sendNextMessage marked as sending, so the head is removed and posted as 21 with
     * the result in arg1.
     */
    synchronized void onSendResult(int result) {
        Log2.debug("", "发送消息结果 ： " + result);
        ChatMessage message = messageQueue.poll();
        Message msg = Message.obtain();
        msg.what = 21;
        assert message != null;
        if (handler != null) {
            msg.obj = message;
            msg.arg1 = result;
            handler.sendMessage(msg);
        }
        // Without this call the rest of the queue would wait until another message was queued.
        sendNextMessage();
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    abstract void sendMessage(ChatMessage message);

    @Override
    public void onRecordComplete(VoiceMessage message) {
        // A recording is reported as 19 only if its file exists; otherwise it is reported as 25
        // with UNKNOWN_ERROR.
        Message msg = Message.obtain();
        if (message != null) {
            File file = message.getFile();
            boolean valid = file != null && file.exists();
            if (valid) {
                msg.obj = message;
                message.setSessionId(sessionId);
                message.setRead(true);
                message.setIncoming(false);
                msg.what = 19;
            } else {
                msg.what = 25;
                msg.obj = ChatError.UNKNOWN_ERROR;
            }
        } else {
            msg.what = 25;
            msg.obj = ChatError.UNKNOWN_ERROR;
        }
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onRecordProgress(VoiceMessage message, int duration, int amplitude) {
        // Throttles progress updates: a new one is posted only when none is pending, 300 ms later.
        // Updates that arrive in between are dropped.
        if (handler != null && !handler.hasMessages(20)) {
            Message msg = Message.obtain();
            msg.what = 20;
            msg.obj = message;
            msg.arg1 = duration;
            msg.arg2 = amplitude;
            handler.sendMessageDelayed(msg, 300L);
        }
    }

    @Override
    public void onUploadResult(boolean ready, VoiceMessage message) {
        // An upload that failed, or that finished after close, is reported as a failed send: 21
        // with arg1 1.
        if (closed || !ready) {
            Message msg = Message.obtain();
            msg.what = 21;
            assert message != null;
            if (handler != null) {
                msg.obj = message;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        } else {
            queueFile(message);
        }
    }

    /**
     * Stamps the current session id. On this unbounded queue, put does not wait for space and
     * fails only if the thread is interrupted; in that case it returns null and nothing is sent.
     */
    public ChatMessage queueMessage(ChatMessage message) {
        message.setSessionId(sessionId);
        try {
            messageQueue.put(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
        sendNextMessage();
        return message;
    }

    @Override
    public void onRecordError() {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 25;
            msg.obj = ChatError.UNKNOWN_ERROR;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onRecordSaved(VoiceMessage message) {
        VoiceUploader.getInstance().upload(message, this);
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 23;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    /**
     * Like queueMessage, but an interrupt posts a failed send (21, arg1 1) and the message is
     * still returned.
     */
    public ChatMessage queueMessageOrFail(ChatMessage message) {
        message.setSessionId(sessionId);
        try {
            messageQueue.put(message);
            sendNextMessage();
            return message;
        } catch (InterruptedException e) {
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = 21;
                msg.obj = message;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        }
        return message;
    }

    public ChatMessage queueFile(VoiceMessage message) {
        // The content becomes the file name, which createMessage decodes the same way on the
        // receiving side.
        message.setContent(StringUtils.encodeUtf8(message.getFileName()));
        // Cleared so that sendNextMessage will send the message once it reaches the head.
        message.setSending(false);
        message.setSessionId(sessionId);
        try {
            messageQueue.put(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
        sendNextMessage();
        return message;
    }

    /**
     * Messages still queued are dropped without any result being posted.
     */
    public void close() {
        messageQueue.clear();
        fileQueue.clear();
        closed = true;
    }

    public long getCustomerId() {
        return customerId;
    }

    public boolean startRecording() {
        // Playback is stopped before the lock is taken, so starting a recording always stops any
        // voice that is playing.
        VoicePlayer.getInstance().stop();
        synchronized (this) {
            // A recorder that already exists counts as busy, so stopRecording must run before a
            // new recording can start.
            if (this.recorder != null || !VoiceRecorder.isAvailable()) {
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 25;
                    msg.obj = ChatError.RECORDER_BUSY;
                    handler.sendMessage(msg);
                }
                return false;
            }
            recorder = createRecorder(RecordSetting.DEFAULT.getFormat(), RecordSetting.DEFAULT.getSampleRate());
            // Forces mono, whatever the default setting gives.
            recorder.getConfig().setChannelCount(1);
            recorder.setListener(this);
            recorder.start();
            return true;
        }
    }

    public void stopRecording() {
        synchronized (this) {
            // Clearing the recorder afterwards is what lets the next startRecording go ahead.
            if (recorder == null) {
                return;
            }
            recorder.stop();
            recorder = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }

    // Sends the head of the queue unless it is already being sent
    synchronized void sendNextMessage() {
        ChatMessage message = messageQueue.peek();
        if (message != null && !message.isSending()) {
            // The message is marked before it is sent, so a second call before its result arrives
            // sends nothing. Both this method and onSendResult are synchronized on the session, so
            // the head cannot be removed in the middle of a send.
            message.setSending(true);
            sendMessage(message);
        }
    }
}
