/*
 * Scrolls the message list to its last row, counting header views because they take the first list
 * positions.
 */
package com.weldazo.cssdk.ui;


class RefreshTailRunnable implements Runnable {
    final ClientChatActivity activity;

    RefreshTailRunnable(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.messageList.setSelection(activity.messageList.getHeaderViewsCount() + activity.chatAdapter.getCount() - 1);
    }
}
