package com.weldazo.core.cs.util;

import android.view.View;

/** Size of a view not yet attached, as it measures itself. */
public class PopupSizeHelper {
    private static void measure(View v) {
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    public static int width(View v) {
        measure(v);
        return v.getMeasuredWidth();
    }

    public static int height(View v) {
        measure(v);
        return v.getMeasuredHeight();
    }
}
