/*
 * Wraps one app-private SharedPreferences file named "config" for reading and writing strings and
 * booleans. init must run first, since the static prefs field stays null until then.
 */
package com.zalbetro.trade.assistor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        String prefName = "config";
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * 同步提交, 返回是否保存成功
     */
    public static boolean putString(String key, String value) {
        // commit writes synchronously on the calling thread. Each put opens its own editor, so
        // consecutive puts are separate writes.
        return prefs.edit().putString(key, value).commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
