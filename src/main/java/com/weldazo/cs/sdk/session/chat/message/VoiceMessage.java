/*
 * Voice chat message with a file name, local file and duration.
 */
package com.weldazo.cs.sdk.session.chat.message;

import java.io.File;

public class VoiceMessage extends ChatMessage {
    /**
     * Key VoicePlayer hands to DownloadManager when the file is missing.
     */
    private String fileName;
    /**
     * Set once downloaded; VoicePlayer plays it directly when it exists.
     */
    private File file;
    private int duration;

    public VoiceMessage() {
        super(MessageType.VOICE);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /** Milliseconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
