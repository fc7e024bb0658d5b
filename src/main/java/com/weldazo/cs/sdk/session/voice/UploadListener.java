/*
 * Told whether a voice message's upload is ready.
 */
package com.weldazo.cs.sdk.session.voice;

import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;

public interface UploadListener {
    void onUploadResult(boolean ready, VoiceMessage message);
}
