package com.weldazo.cssdk.ui;


class RefreshTailRunnable implements Runnable {
    final ClientChatActivity a;

    RefreshTailRunnable(ClientChatActivity a) {
        this.a = a;
    }

    public void run() {
        a.messageList.setSelection(a.messageList.getHeaderViewsCount() + a.chatAdapter.getCount() - 1);
    }
}
