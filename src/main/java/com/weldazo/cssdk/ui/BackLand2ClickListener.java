package com.weldazo.cssdk.ui;

class BackLand2ClickListener extends BackClickListener {
    BackLand2ClickListener(ClientChatActivity a) {
        super(a);
    }
}
