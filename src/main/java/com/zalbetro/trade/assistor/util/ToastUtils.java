/*
 * Keeps one CustomToast and the Context given to init so text can be shown from anywhere. init
 * must be called before either show method.
 */
package com.zalbetro.trade.assistor.util;

import android.content.Context;
import android.widget.Toast;

import com.zalbetro.trade.assistor.ui.widget.CustomToast;

public class ToastUtils {

    private static CustomToast toast;
    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context;
        toast = new CustomToast(context);
    }

    /**
     * 显示自定义吐司
     */
    public static void showCustomToast(CharSequence text) {
        // The single instance gets the new message and is shown again.
        toast.setShowMsg(text);
        toast.show();
    }

    @Deprecated
    public static void showToast(CharSequence text) {// 原生
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
