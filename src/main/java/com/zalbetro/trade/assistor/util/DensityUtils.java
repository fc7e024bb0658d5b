/*
 * Converts a size in dp to pixels using the screen density.
 */
package com.zalbetro.trade.assistor.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp转px, context为null时返回-1
 */
public class DensityUtils {

    public static float dpToPx(Context context, float valueInDp) {
        if (context == null) {
            return -1;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // At density 2.0, 16 dp gives 32 px. Callers must check for the -1 result before using it
        // as a size.
        return valueInDp * metrics.density;
    }

}
