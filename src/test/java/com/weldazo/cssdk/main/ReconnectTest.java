package com.weldazo.cssdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.weldazo.ChatTestBase;

import org.junit.Test;

public class ReconnectTest extends ChatTestBase {
    private static int attempts() {
        return Integer.parseInt(agent("attempts"));
    }

    @Test
    public void dropReloginsAtMostFiveTimesThenANetworkChangeLogsIn() throws Exception {
        loginAs("dave");
        int before = attempts();
        agent("drop?user=dave");
        waitFor(() -> attempts() == before + 1 && controller.isSupported());

        agent("down?on=1");
        agent("drop?user=dave");
        waitFor(() -> attempts() == before + 6);
        Thread.sleep(2000);
        assertEquals(before + 6, attempts());
        assertFalse(controller.isSupported());

        agent("down?on=0");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(controller::isSupported);
    }
}
