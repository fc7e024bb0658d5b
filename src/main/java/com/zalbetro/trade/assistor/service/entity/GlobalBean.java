/*
 * Keeps one selected category in a static field shared by the whole process. addCategory replaces
 * the value rather than adding to it, clear empties it, and isNotChoose is true both for null, the
 * starting state, and for an empty string.
 */
package com.zalbetro.trade.assistor.service.entity;

import android.text.TextUtils;

/** 全局数据对象
 */
public class GlobalBean {
    private static String category;
    
    public static void addCategory(String type) {
        category = type;
    }
    
    public static void clear() {
        category = "";
    }
    
    public static String getCategory() {
        return category;
    }
    
    public static boolean isNotChoose() {
        return TextUtils.isEmpty(category);
    }
}
