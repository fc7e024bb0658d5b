/*
 * Chat message frame, command id 5.
 */
package com.weldazo.cs.sdk.protocol.request;

import com.weldazo.cs.sdk.protocol.Command;

public class SendMessageRequest extends Request {
    public SendMessageRequest() {
        super(Command.C2U_REQ_CHAT_SENDMSG);
    }

    /**
     * Session id goes in id, content type in num, bytes in data; returns this for chaining.
     */
    public SendMessageRequest build(long sessionId, int contentType, byte[] content) {
        id = sessionId;
        num = contentType;
        data = content;
        return this;
    }
}
