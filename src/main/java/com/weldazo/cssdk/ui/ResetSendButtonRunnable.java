/*
 * Returns the voice button to idle after recording: it restores the hold-to-send label and normal
 * background, stops any recording animation and dismisses the recording popup.
 */
package com.weldazo.cssdk.ui;

import com.weldazo.chat.res.DrawableRes;

class ResetSendButtonRunnable implements Runnable {
    final ClientChatActivity activity;

    ResetSendButtonRunnable(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.sendVoiceButton.setText("按住发送语音");
        activity.sendVoiceButton.setBackgroundResource(DrawableRes.gotye_cs_btn_send_voice_normal);
        // Each is nulled after use, so a repeated run skips it.
        if (activity.voiceAnimation != null) {
            activity.voiceAnimation.stop();
            activity.voiceAnimation = null;
        }
        if (activity.voicePopup != null) {
            activity.voicePopup.dismiss();
            activity.voicePopup = null;
        }
    }
}
