package com.zalbetro.trade.assistor.ui;

import com.zalbetro.trade.assistor.AppTestBase;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.trade.assistor.TradeAssistorApp;
import com.zalbetro.trade.assistor.ui.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Stack;

/** The API stand-in, a fresh app activity stack, and waiting for the stand-in's replies. */
public abstract class BrowseBase extends AppTestBase {

    @Before
    public void setUpBrowse() throws Exception {
        Field stack = TradeAssistorApp.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(null)).clear();
    }

    protected MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next screen started, or null. */
    protected Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String className(Intent intent) {
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** Clicks until the click starts a screen (the data it needs may still be on its way). */
    protected Intent clickUntilStarted(View v) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            v.performClick();
            return (started[0] = next()) != null;
        });
        return started[0];
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
