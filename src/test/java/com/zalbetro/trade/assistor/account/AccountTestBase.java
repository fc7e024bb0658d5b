/*
 * Shared helpers for the account tests, in two groups: UI steps that type into and click views of
 * a Robolectric activity and start the next screen from its recorded intent, and plain HTTP calls
 * to a fixed server that register users, read SMS codes, fetch user info and try logins. The
 * register, userInfo and login helpers all go through http and parse the JSON reply. register
 * requests a captcha before it reads the code back through sms, so the sms lookup has a code for
 * that phone.
 */
package com.zalbetro.trade.assistor.account;

import com.zalbetro.trade.assistor.AppTestBase;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalbetro.trade.assistor.util.Md5Utils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/** Shared steps of the account tests: the API stand-in, waiting for replies, clicks and typing. */
public abstract class AccountTestBase extends AppTestBase {
    /**
     * Base URL that every http call puts in front of its path and query.
     */
    static final String SERVER = "http://server.example:10000";

    static void waitForToast(String text) {
        // Calls equals on the expected text, so a null toast gives false and the wait goes on
        // instead of throwing.
        waitFor(() -> text.equals(toast()));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the queued main-looper work, so handlers posted by the click have run before the
        // caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen that the given activity started, with the same intent (left in place for receiveResult). */
    static <T extends Activity> T follow(Activity from, Class<T> clz) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        // Fails the test when the most recently started screen is of another class.
        assertTrue(next.getComponent().getClassName().equals(clz.getName()));
        return Robolectric.buildActivity(clz, next).setup().get();
    }

    static String http(String pathAndQuery, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + pathAndQuery).openConnection();
        // A non-null form makes the request carry a body. setDoOutput turns the HttpURLConnection
        // request into a POST, and the body is written and closed before the reply is read.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reads the whole reply as UTF-8. For an error status getInputStream throws, which fails
        // the calling test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String sms(String mobile) throws Exception {
        return http("/sms?mobile=" + mobile, null);
    }

    static String newPhone() {
        // Builds an 11-digit number from the prefix 139 plus a random value padded to eight
        // digits, so 42 gives 13900000042. Each test can then register an account that most likely
        // does not exist yet.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    static String hash(String pwd) {
        // Appends a fixed suffix to the MD5 digest. register and login both use this transform, so
        // a password set by one matches when sent by the other.
        return Md5Utils.md5(pwd) + "PASSWORD_SALT_PLACEHOLDER";
    }

    /** Registers a fresh user on the stand-in with password abc123 and returns its session. */
    static String register(String phone) throws Exception {
        // Asks for a captcha for this phone first, so the sms call below has a code to return.
        http("/sy/getSmsCaptcha", "mobile=" + phone + "&sentType=9901");
        String reply = http("/sy/register", "mobile=" + phone + "&pwd=" + hash("abc123") + "&smsCaptcha=" + sms(phone) + "&deviceFlag=20");
        // The session is read from result.session in the register reply.
        return new JSONObject(reply).getJSONObject("result").getString("session");
    }

    static JSONObject userInfo(String session) throws Exception {
        return new JSONObject(http("/sy/getUserInfo", "session=" + session)).getJSONObject("result");
    }

    static int login(String account, String pwd) throws Exception {
        // Returns only the opcode. Tests treat 0 as a successful login.
        return new JSONObject(http("/sy/login", "userAccount=" + account + "&pwd=" + hash(pwd))).getInt("opcode");
    }
}
