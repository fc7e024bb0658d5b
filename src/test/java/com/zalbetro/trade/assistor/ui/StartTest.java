/*
 * Robolectric tests of app start and exit. GuidePageActivity behaves differently on the first and
 * later runs, keyed on the hasEntered preference. WelcomeActivity hands over to MainActivity after
 * a set time. In MainActivity the Back key first returns to the Home tab, then needs two more
 * presses to finish the activity and kill the process.
 */
package com.zalbetro.trade.assistor.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.ui.activity.GuidePageActivity;
import com.zalbetro.trade.assistor.ui.activity.MainActivity;
import com.zalbetro.trade.assistor.ui.activity.WelcomeActivity;
import com.zalbetro.trade.assistor.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

public class StartTest extends BrowseBase {

    @Test
    public void firstRunShowsGuideThenWelcomeThenMain() {
        // On a first run the guide shows four pages and has already set hasEntered when setup
        // ends, before the enter button is pressed.
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        assertEquals(4, ((ViewGroup) guide.findViewById(R.id.guide_play)).getChildCount());
        assertTrue(PrefsUtils.getBoolean("hasEntered", false));
        guide.findViewById(R.id.enter_btn).performClick();

        // WelcomeActivity is started with the intent the enter button sent. MainActivity is
        // launched only after the main looper's clock moves on 1500 ms.
        WelcomeActivity welcome = start(WelcomeActivity.class, next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("MainActivity", className(next()));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToWelcome() {
        PrefsUtils.putBoolean("hasEntered", true);
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        // With hasEntered set, the guide layout is not shown, so guide_play is absent and
        // WelcomeActivity is started instead.
        assertNull(guide.findViewById(R.id.guide_play));
        assertEquals("WelcomeActivity", className(next()));
    }

    @Test
    public void backReturnsHomeThenTwiceExits() {
        MainActivity main = main();
        // Opens each other tab once so its fragment exists before Back is tested; Sell is the last
        // tab selected.
        for (String tab : new String[] {"Buy", "Personal", "Sell"}) {
            main.getTabHost().setCurrentTabByTag(tab);
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tab) != null);
        }
        // The same key-down event is sent three times. The first goes from Sell to Home, the
        // second only shows the toast, and the third finishes the activity and the process is
        // recorded as killed.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("Home", main.getTabHost().getCurrentTabTag());

        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
