/*
 * Exercises session reconnects through the ChatTestBase helpers: agent(...) calls drive the server
 * side and report a login-attempt count, command(...) sends CSService actions, and waitFor polls
 * until a condition holds. Each test reads attempts() first and compares later counts with that
 * baseline, so attempts made by earlier tests do not affect the checks.
 */
package com.weldazo.cssdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.weldazo.ChatTestBase;
import com.weldazo.app.config.AppConfig;
import com.weldazo.cs.session.SessionListener;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class ReconnectTest extends ChatTestBase {
    /**
     * Parses the agent's "attempts" reply as an int; Integer.parseInt throws NumberFormatException
     * if the reply is not a number.
     */
    private static int attempts() {
        return Integer.parseInt(agent("attempts"));
    }

    @Test
    public void dropReloginsAtMostFiveTimesThenANetworkChangeLogsIn() throws Exception {
        loginAs("dave");
        int before = attempts();
        agent("drop?user=dave");
        // With the server up, a single drop must cost exactly one relogin attempt and end logged
        // in.
        waitFor(() -> attempts() == before + 1 && controller.isLoggedIn());

        // With the server down, every relogin fails, so the second drop must produce five more
        // attempts: before + 1 from the first drop plus 5 gives before + 6.
        agent("down?on=1");
        agent("drop?user=dave");
        waitFor(() -> attempts() == before + 6);
        // The 2-second pause shows that no sixth retry follows; the count must still be before + 6
        // and the session must stay logged out.
        Thread.sleep(2000);
        assertEquals(before + 6, attempts());
        assertFalse(controller.isLoggedIn());

        agent("down?on=0");
        // Retries have stopped by now, so this CONNECTIVITY_ACTION broadcast, sent after the
        // server is back up, is what must start the new login.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(controller::isLoggedIn);
    }

    @Test
    public void aLogoutInThePauseAfterADropIsNotFollowedByARelogin() throws Exception {
        loginAs("fay");
        int before = attempts();
        agent("drop?user=fay");
        waitFor(() -> !controller.isLoggedIn());
        // The logout is sent while the controller is between the drop and any relogin.
        command(CSService.ACTION_LOGOUT, "x", null);
        // 1500 ms gives a pending relogin time to run; the attempt count must stay at the
        // baseline.
        Thread.sleep(1500);
        assertEquals(before, attempts());
        assertFalse(controller.isLoggedIn());
    }

    @Test
    public void aRefusedConnectFailsTheLoginAndTheRetryConnects() throws Exception {
        int port = AppConfig.port;
        // Binding port 0 makes the OS pick a free port; closing the socket at once leaves a port
        // with nothing listening, so the connect is refused.
        ServerSocket unused = new ServerSocket(0);
        AppConfig.port = unused.getLocalPort();
        unused.close();
        List<Integer> codes = new ArrayList<>();
        controller.addSessionListener(new SessionListener() {
            public void onLogin(int code, String message) {
                codes.add(code);
            }

            public void onLogout() {
            }
        });
        // The finally block restores AppConfig.port even if the wait times out, so the retry and
        // later tests use the real port.
        try {
            command(CSService.ACTION_INIT, "CS_USER_NAME", "erik");
            waitFor(() -> codes.contains(1));
        } finally {
            AppConfig.port = port;
        }
        // The retry after the failure runs against the restored port, so the last code the
        // listener saw must be 0.
        waitFor(controller::isLoggedIn);
        assertEquals(0, (int) codes.get(codes.size() - 1));
    }
}
