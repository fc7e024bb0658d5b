/*
 * Callbacks a chat screen implements to hear about messages, voice recording, send results,
 * errors, session changes and agent info.
 */
package com.weldazo.chat;

import com.weldazo.core.cs.info.CsInfo;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;

/** What ChatHandler calls, on the main thread, for each code it gets. */
public interface ChatRequest {
    void onMessage(ChatMessage message);

    void onVoiceRecorded(VoiceMessage message);

    /**
     * duration and amplitude come from the message's arg1 and arg2.
     */
    void onVoiceProgress(VoiceMessage message, int duration, int amplitude);

    /**
     * result is the raw arg1; the message state is already set from it.
     */
    void onSendResult(ChatMessage message, int result);

    void onVoiceUploading(VoiceMessage message);

    void onError(ChatError error);

    void onSessionCreated(int status, long csId);

    void onSessionEnd(int status, long csId);

    void onSessionChanged(int status, long csId, boolean customerChanged);

    void onCsInfo(CsInfo info);
}
