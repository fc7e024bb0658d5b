package com.weldazo.sdk.core.session;

import com.weldazo.app.config.ConnectionManager;
import com.weldazo.cs.sdk.net.NetworkStatus;
import com.weldazo.sdk.core.chat.ChatClient;

public class CSSession {
    private static final CSSession instance = new CSSession();

    public static CSSession getInstance() {
        return instance;
    }

    /** Sets up the connection owner (and its packet listeners); LoginHelper.login opens it. */
    public void connect() {
        ConnectionManager.getInstance(ChatClient.getInstance().getContext());
    }

    public boolean isOnline() {
        return NetworkStatus.isConnected();
    }
}
