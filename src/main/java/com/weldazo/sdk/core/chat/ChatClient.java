/*
 * A single shared instance stores the application context, the app id and the user name that
 * configure sets.
 */
package com.weldazo.sdk.core.chat;

import android.content.Context;

/** The app and user the chat connection logs in as. */
public class ChatClient {
    private static final ChatClient instance = new ChatClient();
    private Context context;
    private int appId;
    private String user = "";

    public static ChatClient getInstance() {
        return instance;
    }

    public void configure(Context context, int appId, String user) {
        // Keeps the application context rather than the caller's, so a passed activity is not held
        // beyond its lifetime.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.user = user == null ? "" : user;
    }

    public String getUser() {
        return user;
    }

    public Context getContext() {
        return context;
    }
}
