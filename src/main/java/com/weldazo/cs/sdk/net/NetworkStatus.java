/*
 * Holds a process-wide connected flag set from outside; it starts false.
 */
package com.weldazo.cs.sdk.net;

import android.content.Context;

public class NetworkStatus {
    /**
     * volatile so a change is seen on all threads.
     */
    private static volatile boolean connected;

    public static void setConnected(Context context) {
        connected = true;
    }

    public static void setDisconnected(Context context) {
        connected = false;
    }

    public static boolean isConnected() {
        return connected;
    }
}
