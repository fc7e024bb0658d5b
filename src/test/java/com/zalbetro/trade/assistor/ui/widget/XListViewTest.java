/*
 * Robolectric test of XListView's pull-to-refresh and load-more. Raw touch events drive the header
 * pull. togglePullLoadMoreByDataCount, given the page size set with setPageItemCount, decides
 * whether a footer click still loads more. An anonymous listener counts both callbacks in the
 * class's fields.
 */
package com.zalbetro.trade.assistor.ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.zalbetro.trade.assistor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    /**
     * Fields rather than locals, because the anonymous listener increments them and a captured
     * local would have to be effectively final.
     */
    int refreshes, loads;

    // A closed header takes no space; a long enough pull refreshes once; a page shorter than the page size ends load-more.
    @Test
    public void pullRefreshesAndShortPageEndsLoadMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
        activity.setContentView(list);
        list.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() { refreshes++; }
            public void onLoadMore() { loads++; }
        });
        // Layout runs only when the main looper is idled, so the header height is read after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildAt(0).getHeight());
        // Steps of 40 dp converted to pixels with the screen density, so four moves pull 160 dp on
        // any density. The test expects that to be enough to refresh.
        float step = 40 * activity.getResources().getDisplayMetrics().density;
        touch(list, MotionEvent.ACTION_DOWN, 0);
        for (int i = 1; i <= 4; i++) touch(list, MotionEvent.ACTION_MOVE, i * step);
        touch(list, MotionEvent.ACTION_UP, 4 * step);
        assertEquals(1, refreshes);

        // With a page size of 2, a page of 2 items keeps load-more on and a footer click calls
        // onLoadMore. After stopLoadMore, a page of 1 item turns load-more off, so the second
        // click leaves loads at 1.
        list.setPageItemCount(2);
        list.togglePullLoadMoreByDataCount(2);
        list.findViewById(R.id.xlistview_footer_hint).performClick();
        assertEquals(1, loads);
        list.stopLoadMore();
        list.togglePullLoadMoreByDataCount(1);
        list.findViewById(R.id.xlistview_footer_hint).performClick();
        assertEquals(1, loads);
    }

    private static void touch(XListView list, int action, float y) {
        // Down time and event time are the same uptime, x stays at 10 and only y varies. The event
        // goes straight to onTouchEvent and is then recycled.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
        list.onTouchEvent(e);
        e.recycle();
    }
}
