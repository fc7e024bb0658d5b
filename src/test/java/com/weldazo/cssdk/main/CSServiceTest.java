/*
 * Tests CSService's intent actions by passing each intent to onStartCommand by hand. They cover
 * QPlusService's init, start and exit; login, logout and a cancelled login; init with an empty
 * name; binding an account online and offline; and the floating enter button. What each action
 * started is read back from the shadow application's recorded services and activities.
 */
package com.weldazo.cssdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;

import com.weldazo.ChatTestBase;
import com.weldazo.app.config.AppConfig;
import com.weldazo.app.config.ConnectionManager;
import com.weldazo.cssdk.ui.CSEnterButton;
import com.weldazo.cssdk.ui.ClientChatActivity;
import com.weldazo.sdk.core.session.config.ConfigManager;
import com.zalbetro.qplus.QPlusService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.TimeUnit;
import java.util.List;

public class CSServiceTest extends ChatTestBase {
    /**
     * Like command, but for a prepared intent such as one taken from the shadow application.
     */
    private void run(Intent intent) {
        service.onStartCommand(intent, 0, 1);
    }

    @Test
    public void qplusInitLogsInAndStartOpensTheChatOrAsksForNetwork() {
        QPlusService qplus = new QPlusService(Robolectric.buildActivity(Activity.class).setup().get());
        qplus.initQpluscs("alice");
        // Runs the service intent that QPlusService started.
        run(shadowOf(app).getNextStartedService());
        waitFor(controller::isLoggedIn);
        // 3 is the connectionState expected once logged in; after logout it is 1.
        assertEquals(3, ConfigManager.connectionState);
        assertTrue(AppConfig.ukey.startsWith("k"));

        qplus.startQpluscs();
        run(shadowOf(app).getNextStartedService());
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ClientChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat activity receives the user name given to initQpluscs.
        assertEquals("alice", chat.getStringExtra("CS_USER_NAME"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, START shows this alert and opens no activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        run(new Intent(CSService.ACTION_START));
        assertEquals("请先连接网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        qplus.exitQpluscs();
        run(shadowOf(app).getNextStartedService());
        // exitQpluscs's intent leaves the controller logged out.
        assertFalse(controller.isLoggedIn());
    }

    @Test
    public void loginLogoutAndCancelledLoginRetries() {
        loginAs("bob");
        command(CSService.ACTION_LOGOUT, "x", null);
        assertEquals(1, ConfigManager.connectionState);
        // LOGIN and CANCEL_LOGIN are both sent while this thread holds the ConnectionManager
        // instance's monitor.
        synchronized (ConnectionManager.getInstance(app)) {
            command(CSService.ACTION_LOGIN, "CS_USER_NAME", "bob");
            command(CSService.ACTION_CANCEL_LOGIN, "x", null);
        }
        // Just after the cancel the user is not logged in. Advancing the looper by 1 s lets a
        // retry log in.
        assertFalse(controller.isLoggedIn());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitFor(controller::isLoggedIn);
    }

    @Test
    public void initWithAnEmptyNameLeavesTheServiceUninitialized() {
        command(CSService.ACTION_INIT, "CS_USER_NAME", "");
        command(CSService.ACTION_START, "originAdd", "home");
        // An empty user name leaves the service uninitialized, so START opens nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bindAccountBindsOnTheServer() {
        loginAs("carol");
        command(CSService.ACTION_BIND_ACCOUNT, "CS_BIND_ACCOUNT", "carol-game-7");
        // toBeBind is cleared once the bind is done.
        waitFor(() -> !CSService.toBeBind);
        // ChatStandIn reports the bound account under the user's uid.
        assertEquals("carol-game-7", agent("bound?uid=" + AppConfig.uid));
    }

    @Test
    public void bindAskedForOfflineRunsAfterTheNextLogin() {
        loginAs("dora");
        command(CSService.ACTION_LOGOUT, "x", null);
        command(CSService.ACTION_BIND_ACCOUNT, "CS_BIND_ACCOUNT", "offline-476");
        // While offline, the bind is only marked pending.
        assertTrue(CSService.toBeBind);
        command(CSService.ACTION_LOGIN, "CS_USER_NAME", "dora");
        // After login the service is started again; running that intent performs the pending bind.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        run(shadowOf(app).getNextStartedService());
        waitFor(() -> !CSService.toBeBind);
        assertEquals("offline-476", agent("bound?uid=" + AppConfig.uid));
    }

    @Test
    public void popEnterButtonShowsStartsTheChatAndHides() {
        command(CSService.ACTION_SHOW_POP_ENTER, "x", null);
        CSEnterButton button = CSEnterButton.getInstance(app);
        assertTrue(button.isShown());
        assertTrue(controller.isPopupShown());
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The button is the last view added to the window manager; clicking it starts the service
        // with ACTION_START.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        views.get(views.size() - 1).performClick();
        assertEquals(CSService.ACTION_START, shadowOf(app).getNextStartedService().getAction());
        command(CSService.ACTION_HIDE_POP_ENTER, "x", null);
        // HIDE_POP_ENTER hides the same button instance.
        assertFalse(button.isShown());
    }
}
