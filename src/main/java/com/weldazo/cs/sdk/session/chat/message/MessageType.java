package com.weldazo.cs.sdk.session.chat.message;

/** The ordinal is the wire content type. */
public enum MessageType {
    TEXT, VOICE, SMALL_IMAGE, BIG_IMAGE, VOICE_FILE
}
