/*
 * Text chat message stored as UTF-8 bytes.
 */
package com.weldazo.cs.sdk.session.chat.message;

import com.weldazo.download.core.StringUtils;

public class TextMessage extends ChatMessage {
    public TextMessage() {
        super(MessageType.TEXT);
    }

    /**
     * Encodes the text to UTF-8 as the content.
     */
    public TextMessage(String text) {
        this();
        setContent(StringUtils.encodeUtf8(text));
    }

    public String getText() {
        return StringUtils.decodeUtf8(getContent());
    }
}
