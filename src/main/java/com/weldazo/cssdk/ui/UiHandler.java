package com.weldazo.cssdk.ui;

import android.os.Handler;
import android.os.Looper;

/** Runs the screen's deferred steps on the main thread. */
class UiHandler extends Handler {
    UiHandler(ClientChatActivity activity) {
        super(Looper.getMainLooper());
    }
}
