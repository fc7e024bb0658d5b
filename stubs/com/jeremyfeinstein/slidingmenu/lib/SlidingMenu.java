// Stands in for jfeinstein10's SlidingMenu library (not served by a registry): a side menu that toggle() shows and hides.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0, RIGHT = 1;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout content;
    private final FrameLayout.LayoutParams menuParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
    private View menu;
    private float fadeDegree;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        menuParams.gravity = mode == LEFT ? Gravity.LEFT : Gravity.RIGHT;
        applyMenuParams();
    }

    public void setMenu(View view) {
        if (menu != null) removeView(menu);
        menu = view;
        menu.setVisibility(GONE);
        menu.setClickable(true); // touches on the menu do not reach the content below
        addView(menu, menuParams);
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setBehindWidth(int width) {
        menuParams.width = width;
        applyMenuParams();
    }

    /** The part of the content that stays visible beside the open menu. */
    public void setBehindOffset(int offset) {
        menuParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        menuParams.leftMargin = menuParams.gravity == Gravity.RIGHT ? offset : 0;
        menuParams.rightMargin = menuParams.gravity == Gravity.RIGHT ? 0 : offset;
        applyMenuParams();
    }

    private void applyMenuParams() {
        if (menu != null) menu.setLayoutParams(menuParams);
    }

    /** Only the toggle opens and closes the menu; there is no swipe gesture. */
    public void setTouchModeAbove(int mode) {
    }

    /** SLIDING_CONTENT: the menu goes around the activity's content view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            content.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    private boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    /** Shows the menu if hidden, hides it if shown. */
    public void toggle() {
        boolean open = !isMenuShowing();
        menu.setVisibility(open ? VISIBLE : GONE);
        content.setAlpha(open ? 1 - fadeDegree : 1);
        if (open && openedListener != null) openedListener.onOpened();
        if (!open && closedListener != null) closedListener.onClosed();
    }
}
