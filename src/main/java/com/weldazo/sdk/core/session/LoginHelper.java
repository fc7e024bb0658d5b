/*
 * Drives the chat login. restore loads the saved user without connecting. login configures the
 * client, marks the state as logging in and opens the connection. reset logs out and then logs in
 * again.
 */
package com.weldazo.sdk.core.session;

import android.content.Context;
import android.text.TextUtils;

import com.weldazo.app.config.AppConfig;
import com.weldazo.app.config.ConnectionManager;
import com.weldazo.cs.session.SessionController;
import com.weldazo.sdk.core.chat.ChatClient;
import com.weldazo.sdk.core.session.config.ConfigManager;

public class LoginHelper {
    private static String savedUser(Context context) {
        // Returns an empty string when no user was saved, which login then ignores.
        return context.getSharedPreferences("cssdkcfg", Context.MODE_PRIVATE).getString("username", "");
    }

    /** Takes the user saved by the last INIT; the service starts logged out. */
    public static void restore(Context context) {
        ChatClient.getInstance().configure(context, AppConfig.appId, savedUser(context));
        ConfigManager.connectionState = 1;
    }

    public static void login(Context context, String user) {
        // A null or empty user returns without changing the state or the connection.
        if (TextUtils.isEmpty(user)) {
            return;
        }
        ChatClient.getInstance().configure(context, AppConfig.appId, user);
        // Set before open, so the state already reads logging-in when the connection starts.
        ConfigManager.connectionState = 2;
        ConnectionManager.getInstance(context).open();
    }

    public static void relogin(Context context, String user) {
        login(context, user);
    }

    /** Logs out, then logs in again as the saved user. */
    public static void reset(Context context) {
        SessionController.getInstance().logout();
        login(context, savedUser(context));
    }
}
