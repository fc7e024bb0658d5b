package com.weldazo.cssdk.ui;

import com.weldazo.chat.res.DrawableRes;

class ResetSendButtonRunnable implements Runnable {
    final ClientChatActivity a;

    ResetSendButtonRunnable(ClientChatActivity a) {
        this.a = a;
    }

    public void run() {
        a.sendVoiceButton.setText("按住发送语音");
        a.sendVoiceButton.setBackgroundResource(DrawableRes.gotye_cs_btn_send_voice_normal);
        if (a.voiceAnimation != null) {
            a.voiceAnimation.stop();
            a.voiceAnimation = null;
        }
        if (a.emojiPopup != null) {
            a.emojiPopup.dismiss();
            a.emojiPopup = null;
        }
    }
}
