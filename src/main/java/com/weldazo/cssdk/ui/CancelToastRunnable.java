/*
 * When run, sets the activity's toast field to null, so code that checks the field finds no toast.
 */
package com.weldazo.cssdk.ui;


class CancelToastRunnable implements Runnable {
    final ClientChatActivity activity;

    CancelToastRunnable(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.toast = null;
    }
}
