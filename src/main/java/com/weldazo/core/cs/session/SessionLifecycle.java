package com.weldazo.core.cs.session;

import android.app.Activity;
import android.content.Context;

import com.weldazo.app.config.AppConfig;
import com.weldazo.cs.session.SessionController;
import com.weldazo.sdk.core.chat.ChatClient;
import com.weldazo.sdk.core.session.CSSession;
import com.weldazo.sdk.core.session.LoginHelper;
import com.weldazo.sdk.core.util.DownloadHelper;

/** Sets the SDK up again for a chat screen restored without CSService's start-up. */
public class SessionLifecycle {
    public static void prepare(Context context) {
        SessionController.getInstance().init(context);
        DownloadHelper.setup(context);
        LoginHelper.restore(context);
    }

    public static void bind(Context context, String user) {
        ChatClient.getInstance().configure(context, AppConfig.appId, user);
        CSSession.getInstance().connect();
    }

    public static void detach(Activity activity) {
        SessionController.getInstance().stopChat(activity);
    }

    /** Back on the screen: logs in again if the connection was lost meanwhile. */
    public static void resume(Activity activity) {
        SessionController.getInstance().reconnect();
    }
}
