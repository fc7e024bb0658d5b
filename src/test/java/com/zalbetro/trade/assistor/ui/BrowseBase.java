package com.zalbetro.trade.assistor.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.trade.assistor.TradeAssistorApp;
import com.zalbetro.trade.assistor.stub.ApiServer;
import com.zalbetro.trade.assistor.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Stack;
import java.util.function.BooleanSupplier;

/** The API stand-in, a fresh app activity stack, and waiting for the stand-in's replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class BrowseBase {
    protected Application app;

    @Before
    public void setUpBrowse() throws Exception {
        ApiServer.start(10000);
        app = RuntimeEnvironment.getApplication();
        Field stack = TradeAssistorApp.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(null)).clear();
    }

    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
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

    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
