/*
 * Base for screen tests: each test starts ApiServer and keeps the application; waitFor polls a
 * condition while running the main looper, and toast() reads the latest toast for failure
 * messages.
 */
package com.zalbetro.trade.assistor;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetro.trade.assistor.stub.ApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared by the app's screen tests: the API stand-in, waiting for its replies, the latest toast. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void startApiStandIn() throws Exception {
        ApiServer.start(10000);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Up to 1000 rounds of idling the main looper and sleeping 20 ms, about 20 seconds; a final
     * check fails with the latest toast text in the message.
     */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out; toast: " + toast(), done.getAsBoolean());
    }

    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns "" when no toast was shown; otherwise it reads the toast's view as a TextView.
        return t == null ? "" : ((TextView) t.getView()).getText().toString();
    }
}
