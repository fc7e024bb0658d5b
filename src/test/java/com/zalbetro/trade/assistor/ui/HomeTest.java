/*
 * Robolectric tests of MainActivity's home tab: the picture pager with its row of dots, the
 * account list, and the login and custom-service icons. The icons behave differently once a
 * session and user id are stored in PrefsUtils. Each test gets its activity from the inherited
 * main(), uses waitFor for content that is filled in after start-up, and reads what a click
 * launched through next() and className().
 */
package com.zalbetro.trade.assistor.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weldazo.cssdk.main.CSService;
import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.ui.activity.MainActivity;
import com.zalbetro.trade.assistor.util.PrefsUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends BrowseBase {

    /** Only the current page's dot shows as selected. */
    private static void assertDots(ViewGroup dots, ViewPager pager) {
        for (int i = 0; i < dots.getChildCount(); i++)
            assertEquals(i == pager.getCurrentItem() ? R.drawable.image_dot_selected : R.drawable.image_dot_normal,
                    shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
    }

    @Test
    public void picturesPageWithOneDotEachAndOpenTheirPage() {
        MainActivity main = main();
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.focus_image_dot_layout);
        ListView accounts = (ListView) main.findViewById(R.id.home_account_list);
        // Both views are asserted only after each holds something. The expected three dots and
        // three accounts are what the test data yields.
        waitFor(() -> dots.getChildCount() > 0 && accounts.getCount() > 0);
        assertEquals(3, dots.getChildCount());
        ViewPager pager = (ViewPager) main.findViewById(R.id.focus_image_viewpager);
        assertDots(dots, pager);
        assertEquals(3, accounts.getCount());

        // Passing false skips the smooth scroll, so the current item is 2 at once and the dots can
        // be checked right after.
        pager.setCurrentItem(2, false);
        assertDots(dots, pager);
        List<String> opened = new ArrayList<>();
        // This loop clicks only the page views the pager holds as children, not every adapter
        // page, since a ViewPager keeps just the current page and its neighbours. The child order
        // need not match the page order, so the test only requires the third page's URL to be
        // among those opened.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent web = next();
            assertEquals("WebViewActivity", className(web));
            opened.add(web.getStringExtra("URL"));
        }
        assertTrue(opened.contains("http://trade.example/activity/3"));
    }

    @Test
    public void loginAndCustomServiceIcons() {
        MainActivity main = main();
        View cs = main.findViewById(R.id.id_custom_service);
        // Without a stored session, both icons end in LoginActivity; the custom-service icon also
        // shows a toast first.
        main.findViewById(R.id.id_home_login).performClick();
        assertEquals("LoginActivity", className(next()));
        cs.performClick();
        assertEquals("\u8bf7\u5148\u767b\u5f55", toast());
        assertEquals("LoginActivity", className(next()));

        // The session and user id are stored before the activity is fetched again, so it starts
        // logged in and hides the login icon.
        PrefsUtils.putString("session", "s-demo");
        PrefsUtils.putString("userId", "10001");
        main = main();
        assertEquals(View.GONE, main.findViewById(R.id.id_home_login).getVisibility());
        while (shadowOf(app).getNextStartedService() != null) ;
        main.findViewById(R.id.id_custom_service).performClick();
        assertEquals(CSService.ACTION_START, shadowOf(app).getNextStartedService().getAction());
    }
}
