package com.weldazo.cssdk.ui;

import android.content.res.Configuration;

/** The screen width of the current configuration; the chat bubbles take up to 2/3 of it. */
public class DisplayHelper {
    public static int screenWidthDp;

    static void onConfigChanged(Configuration config) {
        screenWidthDp = config.screenWidthDp;
    }
}
