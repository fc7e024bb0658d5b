package com.weldazo.cssdk.ui;

import android.content.DialogInterface;

class StartupCancelListener extends ProgressCancelListener {
    StartupCancelListener(ClientChatActivity a) {
        super(a);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        a.finish();
    }
}
