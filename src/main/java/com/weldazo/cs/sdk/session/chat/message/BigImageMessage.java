/*
 * Large image chat message holding raw image bytes, a file name and a local file alongside the
 * base content.
 */
package com.weldazo.cs.sdk.session.chat.message;

import java.io.File;

public class BigImageMessage extends ChatMessage {
    private byte[] imageData;
    private String fileName;
    private File file;

    public BigImageMessage() {
        super(MessageType.BIG_IMAGE);
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
