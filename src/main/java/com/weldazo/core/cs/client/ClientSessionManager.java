/*
 * Stores the app key, saves the user name to private preferences and configures ChatClient; one
 * shared instance.
 */
package com.weldazo.core.cs.client;

import android.content.Context;

import com.weldazo.app.config.AppConfig;
import com.weldazo.sdk.core.chat.ChatClient;

public class ClientSessionManager {
    private static final ClientSessionManager instance = new ClientSessionManager();
    private int chatType;

    public static ClientSessionManager get() {
        return instance;
    }

    public void init(Context context, String appKey, String user) {
        AppConfig.appKey = appKey;
        // commit() writes synchronously, so the name is on disk before ChatClient is configured.
        context.getSharedPreferences("cssdkcfg", Context.MODE_PRIVATE).edit().putString("username", user).commit();
        ChatClient.getInstance().configure(context, AppConfig.appId, user);
    }

    public int getChatType() {
        return chatType;
    }
}
