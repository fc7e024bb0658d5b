/*
 * Base chat message: content bytes, type, timestamp, session, direction, read and sending flags
 * and a send state, plus a process-unique id.
 */
package com.weldazo.cs.sdk.session.chat.message;

import java.util.concurrent.atomic.AtomicLong;

public class ChatMessage {
    /**
     * Shared by all message kinds, so ids are unique across them within a process, starting at 1.
     */
    private static final AtomicLong ids = new AtomicLong();
    private final long id = ids.incrementAndGet();
    private byte[] content;
    private MessageType type;
    private long timestamp;
    private long sessionId;
    private boolean incoming;
    private boolean read;
    private boolean sending;
    /**
     * ChatHandler sets it to 1 or 2 for code 21.
     */
    private int state;

    /**
     * Package-private: only subclasses here create messages, each fixing its starting type.
     */
    ChatMessage(MessageType type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public MessageType getType() {
        return type;
    }

    /**
     * The type can change after construction, independent of the subclass.
     */
    public void setType(MessageType type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    /** 0 sending, 1 sent, 2 failed. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
