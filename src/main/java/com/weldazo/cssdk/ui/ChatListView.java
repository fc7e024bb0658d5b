/*
 * A ListView with a header inflated from gotye_cs_pullrefresh_head, kept out of sight by a top
 * padding equal to minus its own height. A drag that starts while the first item is visible slides
 * the header in at half the finger's travel. The tip text changes once the pull passes the
 * header's height, and a release past that point switches to the refreshing state and calls
 * onRefresh. Subclasses override onRefresh and must call onRefreshComplete to hide the header
 * again; the base onRefresh does this at once.
 */
package com.weldazo.cssdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldazo.chat.res.LayoutIds;
import com.weldazo.chat.res.ViewIds;

/** A list whose hidden header (gotye_cs_pullrefresh_head) is pulled down from the top to refresh. */
public class ChatListView extends ListView {
    private static final String TIP = "下拉加载更早的消息";
    private final View head;
    private final View arrow;
    private final View progress;
    private final TextView tips;
    /**
     * Measured once in the constructor, since the header's size is not known from the layout
     * before then.
     */
    private final int headHeight;
    /**
     * A value of -1 means no pull is being tracked.
     */
    private float startY = -1;
    private boolean refreshing;

    public ChatListView(Context context) {
        super(context);
        head = LayoutInflater.from(context).inflate(LayoutIds.gotye_cs_pullrefresh_head, this, false);
        arrow = head.findViewById(ViewIds.head_arrowImageView);
        progress = head.findViewById(ViewIds.head_progressBar);
        tips = (TextView) head.findViewById(ViewIds.head_tipsTextView);
        head.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        headHeight = head.getMeasuredHeight();
        // The header is added as a non-selectable header row with no data.
        addHeaderView(head, null, false);
        // Starts in the idle state: arrow shown, spinner hidden and header hidden.
        onRefreshComplete();
    }

    public void setScrollListener(OnScrollListener listener) {
        setOnScrollListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pull is half the finger's travel. For example, with a 60 px header, moving 150 px
        // gives a pull of 75, which passes the threshold.
        float pull = startY < 0 ? 0 : (ev.getY() - startY) / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only at the top of the list and only while no refresh is
                // running.
                startY = getFirstVisiblePosition() == 0 && !refreshing ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY >= 0) {
                    // The padding is the pull minus the height: a pull of 30 on a 60 px header
                    // gives -30, which shows half the header; an upward move clamps to 0, which
                    // keeps it hidden.
                    head.setPadding(0, (int) Math.max(0, pull) - headHeight, 0, 0);
                    tips.setText(pull > headHeight ? "松开加载" : TIP);
                }
                break;
            // UP, CANCEL and any other action all end the drag, so a cancel past the threshold
            // also starts a refresh.
            default:
                if (startY >= 0 && pull > headHeight) {
                    refreshing = true;
                    arrow.setVisibility(GONE);
                    progress.setVisibility(VISIBLE);
                    tips.setText("正在加载...");
                    head.setPadding(0, 0, 0, 0);
                    onRefresh();
                } else if (!refreshing) {
                    head.setPadding(0, -headHeight, 0, 0);
                }
                startY = -1;
        }
        // Every event is still passed to ListView, so normal scrolling and taps keep working
        // during a pull.
        return super.onTouchEvent(ev);
    }

    protected void onRefresh() {
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        refreshing = false;
        arrow.setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        tips.setText(TIP);
        head.setPadding(0, -headHeight, 0, 0);
    }
}
