/*
 * Exercises SettingActivity one row per test. The rows covered are logout through its confirmation
 * sheet, the cache size label and clearing, the version download with notification progress,
 * feedback saved to a local file, and the about screen. Each test builds a fresh activity through
 * settings, and text reads a TextView's current label. Dialogs are found through Robolectric's
 * latest-dialog shadows, so each lookup comes right after the click that opens its dialog.
 */
package com.zalbetro.trade.assistor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.ui.activity.AboutUsActivity;
import com.zalbetro.trade.assistor.ui.activity.LoginActivity;
import com.zalbetro.trade.assistor.ui.activity.SettingActivity;
import com.zalbetro.trade.assistor.util.PrefsUtils;
import com.zalbetro.trade.assistor.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class SettingsTest extends AccountTestBase {

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(SettingActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void logoutAsksThenClearsSessionAndOpensLogin() throws Exception {
        // With a stored session, the logout button is expected to be visible.
        PrefsUtils.putString("session", register(newPhone()));
        SettingActivity s = settings();
        assertEquals(View.VISIBLE, s.findViewById(R.id.btn_exit_login).getVisibility());
        click(s, R.id.btn_exit_login);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btn_logout).performClick();
        // One click on the sheet clears the session, finishes settings and starts LoginActivity,
        // with no looper idling in between.
        assertFalse(UserSession.isLoggedIn());
        assertTrue(s.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsAndClearsCache() throws Exception {
        // Writes 2048 zero bytes into the cache dir before the activity is built. The size
        // computed at start is then 2048 bytes, shown as 2.0K.
        try (FileOutputStream o = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin"))) {
            o.write(new byte[2048]);
        }
        SettingActivity s = settings();
        assertEquals("2.0K", text(s, R.id.tv_setting_cache_txt));
        click(s, R.id.ll_clear_cache);
        // Clearing finishes asynchronously, and the empty size uses a different format, 0.0 M, so
        // the test polls for it.
        waitFor(() -> "0.0 M".equals(text(s, R.id.tv_setting_cache_txt)));
        assertEquals(s.getString(R.string.cache_clear_text), text(s, R.id.tv_setting_cache_clear));
        // The cache directory remains but holds no files.
        assertEquals(0, s.getCacheDir().list().length);
    }

    @Test
    public void downloadsNewVersionWithProgress() throws Exception {
        SettingActivity s = settings();
        click(s, R.id.rl_settiing_version);
        // The update dialog appears only after the version check, so the test waits until one with
        // the confirm button exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_updata) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_updata).performClick();
        NotificationManager nm = (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download notification uses the id Integer.MAX_VALUE. The wait ends when its progress
        // label reads 100%.
        waitFor(() -> shadowOf(nm).getNotification(Integer.MAX_VALUE) != null && "100%".equals(progress(s, nm)));
        // The downloaded package is saved in the cache dir under this name.
        assertTrue(new File(s.getCacheDir(), "TradeAssistor.apk").length() > 0);
    }

    private static String progress(SettingActivity s, NotificationManager nm) {
        // Inflates the notification's RemoteViews against the activity so the progress TextView
        // can be read.
        View v = shadowOf(nm).getNotification(Integer.MAX_VALUE).contentView.apply(s, null);
        return ((TextView) v.findViewById(R.id.updata_progress)).getText().toString();
    }

    @Test
    public void keepsFeedback() throws Exception {
        SettingActivity s = settings();
        click(s, R.id.rl_settiing_feedback);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(form).getView()).setText("希望增加夜间模式");
        // Idling the main looper after the positive click runs any work it posted before the file
        // is read.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The feedback is stored as one line ending in a newline, in umeng_fb.txt under the app's
        // files dir.
        assertEquals("希望增加夜间模式\n", new String(Files.readAllBytes(s.getFileStreamPath("umeng_fb.txt").toPath()), "UTF-8"));
    }

    @Test
    public void opensAboutUs() {
        SettingActivity s = settings();
        click(s, R.id.rl_settiing_aboutus);
        AboutUsActivity about = follow(s, AboutUsActivity.class);
        assertFalse(about.isFinishing());
    }
}
