/*
 * Helpers shared by the order tests, which drive real screens against a server reached over HTTP.
 * api posts a form body straight to the server and parses its JSON reply; login builds on it and
 * stores the returned session and userId in preferences, so any screen built afterwards acts as
 * that user, and it must run before those screens are built. personal, nextIntent, next and
 * openFromPersonal walk the app: they build MainActivity, click an entry, check which screen the
 * click started and build that screen with the same intent. The list helpers count, check and
 * click OrderBean rows while skipping rows of any other type, and all collects the views of one
 * type under a root.
 */
package com.zalbetro.trade.assistor.orders;

import com.zalbetro.trade.assistor.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbetro.trade.assistor.service.entity.OrderBean;
import com.zalbetro.trade.assistor.ui.activity.MainActivity;
import com.zalbetro.trade.assistor.util.Md5Utils;
import com.zalbetro.trade.assistor.util.PrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The API stand-in, a session for the seeded user, and helpers to walk the app's screens. */
public abstract class OrdersTestBase extends AppTestBase {
    /**
     * Appended to the MD5 hex digest of a password to form the pwd field, by login here and by
     * PayOrderTest's registration.
     */
    protected static final String SALT = "PASSWORD_SALT_PLACEHOLDER";
    /** Setup only: a call straight to the stand-in, the way the app posts it. */
    protected static JsonObject api(String method, String... kv) throws Exception {
        // kv alternates names and values, and only values are URL-encoded, each pair ending in
        // '&', so ("userAccount", "demo") gives "userAccount=demo&"; an odd count throws at kv[i +
        // 1].
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        HttpURLConnection c = (HttpURLConnection) new URL("http://server.example:10000/sy/" + method).openConnection();
        // Writing to the output stream of an HttpURLConnection with doOutput set sends the request
        // as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failing call stops the test instead
        // of parsing an error page; the reply must be a JSON object.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    protected static String login(String account, String password) throws Exception {
        JsonObject r = api("login", "userAccount", account, "pwd", Md5Utils.md5(password) + SALT).getAsJsonObject("result");
        // Screens built after this read the session and userId from preferences, so they start
        // logged in.
        PrefsUtils.putString("session", r.get("session").getAsString());
        PrefsUtils.putString("userId", r.get("userId").getAsString());
        return r.get("session").getAsString();
    }

    /** The Personal tab of a new MainActivity, as the user reaches it. */
    protected static View personal() {
        // setup() runs create, start, resume and visible, so the tab host exists before the tab
        // switch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTabByTag("Personal");
        // Running the main looper's pending tasks lets the tab's fragment be attached and its view
        // created before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("Personal");
        return f.getView();
    }

    protected Intent nextIntent(Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls check the
        // started screens in order; if nothing was started, intent is null and the next line
        // throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the last click asked for, with the caller's intent. */
    protected <T extends Activity> T next(Class<T> cls) {
        // The screen is built with the intent the click produced, so every extra the app put there
        // reaches it.
        return Robolectric.buildActivity(cls, nextIntent(cls)).setup().get();
    }

    protected <T extends Activity> T openFromPersonal(int entryId, Class<T> cls) {
        personal().findViewById(entryId).performClick();
        return next(cls);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static int orderRows(AdapterView<?> list) {
        int n = 0;
        // Rows that are not OrderBean, such as headers, are not counted.
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i) instanceof OrderBean) n++;
        return n;
    }

    protected static void assertAllStates(AdapterView<?> list, String state) {
        // Fails on a list with no orders, which would otherwise pass the state check without
        // checking anything.
        assertTrue(orderRows(list) > 0);
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof OrderBean)
                assertEquals(state, ((OrderBean) list.getItemAtPosition(i)).getOrderState());
    }

    protected static void clickOrder(AdapterView<?> list, String orderId) {
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof OrderBean && ((OrderBean) list.getItemAtPosition(i)).getOrderID().equals(orderId)) {
                // There is no row view, so null is passed; position and id are both the list
                // index.
                list.performItemClick(null, i, i);
                return;
            }
        fail("no row " + orderId);
    }

    /** The views of a type under root, depth first. */
    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root is checked before its children, so results come in depth-first, parent-first
        // order.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return found;
    }
}
