package com.weldazo.cs.session;

/** Login state for the chat screen; called on the main thread. */
public interface SessionListener {
    /** code 0: logged in; otherwise failed, with a message to show. */
    void onLogin(int code, String message);

    void onLogout();
}
