/*
 * Converts dp to pixels with rounding: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
 */
package com.weldazo.core.cs.util;

import android.content.res.Resources;

public class DpHelper {
    public static int toPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
