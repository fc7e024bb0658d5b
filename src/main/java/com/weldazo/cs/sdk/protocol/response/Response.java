/*
 * Decodes one server frame into the Response subclass for its command id and keeps its fields for
 * the getters. Subclasses add nothing, so the class alone tells listeners what kind of frame
 * arrived.
 */
package com.weldazo.cs.sdk.protocol.response;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Server frame: int length, short id (101..111), int num (result, reason or type), long id,
 * long id2, long timestamp, byte[] content (int length + bytes).
 */
public abstract class Response {
    int num;
    long id;
    long id2;
    long timestamp;
    byte[] content;

    public static Response read(DataInputStream in) throws IOException {
        // The frame length is read and discarded; the fixed field layout and the content length
        // prefix decide how many bytes are consumed.
        in.readInt();
        // readShort is signed, so ids above 32767 arrive negative and fall to StatusResponse.
        int cmd = in.readShort();
        Response r;
        switch (cmd) {
            case 101: r = new LoginResponse(); break;
            case 102: r = new SessionCreateResponse(); break;
            case 103: r = new CustomerChangedResponse(); break;
            case 104: r = new SessionClosedResponse(); break;
            case 105: r = new SessionChangedResponse(); break;
            case 106: r = new SessionEndResponse(); break;
            case 107: r = new SendMessageResponse(); break;
            case 108: r = new ChatMessageResponse(); break;
            case 109: r = new StoredMessageResponse(); break;
            case 110: r = new NoticeResponse(); break;
            // Any id outside 101 to 110, including 111, becomes a StatusResponse.
            default: r = new StatusResponse(); break;
        }
        r.num = in.readInt();
        r.id = in.readLong();
        r.id2 = in.readLong();
        r.timestamp = in.readLong();
        // A negative length throws NegativeArraySizeException, which ends the reader loop.
        r.content = new byte[in.readInt()];
        // Blocks until all content bytes arrive; an early end of stream throws EOFException.
        in.readFully(r.content);
        return r;
    }

    /**
     * getResult and getType return the same num field; which name fits depends on the frame.
     */
    public int getResult() {
        return num;
    }

    public int getType() {
        return num;
    }

    public long getSessionId() {
        return id;
    }

    public long getCustomerId() {
        return id2;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public byte[] getContent() {
        return content;
    }
}
