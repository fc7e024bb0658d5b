/*
 * Implements ICSAPI by sending CSService an Intent with one action per call through startService.
 * The user name travels in the CS_USER_NAME extra, which is null for start and exit. Each method
 * returns at once, and the service handles the action on its own.
 */
package com.weldazo.cs.session;

import android.content.Context;
import android.content.Intent;

import com.weldazo.cssdk.main.CSService;
import com.weldazo.cssdk.main.ICSAPI;

/** Drives CSService by its command actions. */
public class CSApiImpl implements ICSAPI {
    private static void send(Context context, String action, String user) {
        // startService also delivers the Intent when the service is already running, so each call
        // reaches CSService as a new command.
        context.startService(new Intent(context, CSService.class).setAction(action).putExtra("CS_USER_NAME", user));
    }

    @Override
    public void init(Context context, String userId) {
        send(context, CSService.ACTION_INIT, userId);
    }

    @Override
    public void startCS(Context context) {
        send(context, CSService.ACTION_START, null);
    }

    @Override
    public void exit(Context context) {
        send(context, CSService.ACTION_LOGOUT, null);
    }
}
