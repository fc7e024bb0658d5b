/*
 * Callbacks of a voice recording: too short, complete, progress, error and saved.
 */
package com.weldazo.cs.sdk.session.voice;

import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;

public interface RecordListener {
    void onRecordTooShort();

    void onRecordComplete(VoiceMessage message);

    /**
     * Progress carries the current duration and amplitude.
     */
    void onRecordProgress(VoiceMessage message, int duration, int amplitude);

    void onRecordError();

    void onRecordSaved(VoiceMessage message);
}
