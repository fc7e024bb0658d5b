package com.weldazo.chat;

/**
 * Errors passed to ChatRequest.onError through ChatHandler code 25.
 */
public enum ChatError {
    VOICE_TOO_SHORT, UNKNOWN_ERROR, RECORDER_BUSY
}
