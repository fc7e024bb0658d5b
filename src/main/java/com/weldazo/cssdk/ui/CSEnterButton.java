/*
 * Keeps one app-wide instance and, when asked, adds a button labeled 客服 as a system alert window
 * at the right edge of the screen, centred vertically. Tapping the button sends ACTION_START to
 * CSService. The shown flag records whether the view is attached, so show and hide can each be
 * called repeatedly; SessionController.isPopupShown reads that flag.
 */
package com.weldazo.cssdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.weldazo.cssdk.main.CSService;

/** A small floating button over other apps' windows that opens the chat. */
public class CSEnterButton {
    private static CSEnterButton instance;
    private final Context context;
    private Button button;
    private boolean shown;

    private CSEnterButton(Context context) {
        this.context = context;
    }

    public static synchronized CSEnterButton getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton does not hold the first
            // caller's activity.
            instance = new CSEnterButton(context.getApplicationContext());
        }
        return instance;
    }

    public void showQPlusButton() {
        if (shown) {
            return;
        }
        // The button is built once and reused across every later show and hide.
        if (button == null) {
            button = new Button(context);
            button.setText("客服");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startService(new Intent(context, CSService.class).setAction(CSService.ACTION_START));
                }
            });
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        windowManager().addView(button, lp);
        shown = true;
    }

    public void hideQPlusButton() {
        // Guarded by shown, so the view is removed only while it is attached.
        if (shown) {
            windowManager().removeView(button);
            shown = false;
        }
    }

    public boolean isShown() {
        return shown;
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
