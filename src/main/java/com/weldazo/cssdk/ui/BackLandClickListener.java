package com.weldazo.cssdk.ui;

class BackLandClickListener extends BackClickListener {
    BackLandClickListener(ClientChatActivity a) {
        super(a);
    }
}
