/*
 * Small image chat message; adds nothing to ChatMessage.
 */
package com.weldazo.cs.sdk.session.chat.message;

public class ImageMessage extends ChatMessage {
    public ImageMessage() {
        super(MessageType.SMALL_IMAGE);
    }
}
