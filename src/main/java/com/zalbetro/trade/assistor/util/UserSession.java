/*
 * Reads the session and user id from PrefsUtils, passing "" as the default. A non-empty session
 * counts as logged in, and clearSession writes both keys back as "", so isLoggedIn turns false
 * after it. The rest are small UI helpers: a pooled Message, display metrics, the screen width, a
 * 240 dp menu width and hiding the soft keyboard.
 */
package com.zalbetro.trade.assistor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 登录会话(存于PrefsUtils的"session"/"userId")及少量界面工具
 */
public class UserSession {

    public static String getSession() {
        return PrefsUtils.getString("session", "");
    }

    /**
     * Returns the same value as getSession.
     */
    public static String getSessionId() {
        return getSession();
    }

    public static String getUserId() {
        return PrefsUtils.getString("userId", "");
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getSession());
    }

    /**
     * The context is not read; the result equals isLoggedIn().
     */
    public static boolean isLoggedIn(Context context) {
        return isLoggedIn();
    }

    public static void clearSession() {
        PrefsUtils.putString("session", "");
        PrefsUtils.putString("userId", "");
    }

    public static Message createMessage(int what) {
        // The message comes from the pool with no target Handler, so the caller sends it through a
        // Handler.
        return Message.obtain(null, what);
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills metrics from the activity's default display, so the activity must have a window
        // manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    public static int getMenuWidth(Activity activity) {
        return (int) DensityUtils.dpToPx(activity, 240);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
