package com.weldazo.cssdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.weldazo.core.cs.util.DpHelper;

/** A smiley drawn at text size in place of its [sN] code. */
public class SmileyImageSpan extends ImageSpan {
    public SmileyImageSpan(Context context, Resources res, int resId) {
        super(sized(res.getDrawable(resId)), ALIGN_BOTTOM);
    }

    private static Drawable sized(Drawable d) {
        int size = DpHelper.toPx(20);
        d.setBounds(0, 0, size, size);
        return d;
    }
}
