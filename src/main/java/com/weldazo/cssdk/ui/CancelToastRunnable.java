package com.weldazo.cssdk.ui;


class CancelToastRunnable implements Runnable {
    final ClientChatActivity a;

    CancelToastRunnable(ClientChatActivity a) {
        this.a = a;
    }

    public void run() {
        a.toast = null;
    }
}
