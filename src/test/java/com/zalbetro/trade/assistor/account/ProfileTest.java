/*
 * Tests ProfileActivity and each screen it opens. profile registers a fresh user, stores its
 * session under the session key in PrefsUtils, and starts the activity with a phone extra that
 * holds either that phone or an empty string. Each test clicks one row, follows the started screen
 * and fills it, then finishesWithOk hands RESULT_OK back to the profile. The server is then asked
 * through userInfo or login whether the change took effect. The phone and session fields carry the
 * registration from profile to those later checks, so profile has to be called first in each test.
 */
package com.zalbetro.trade.assistor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ErrorCodes;
import com.zalbetro.trade.assistor.ui.activity.ChangePayPasswordActivity;
import com.zalbetro.trade.assistor.ui.activity.ChangePhoneActivity;
import com.zalbetro.trade.assistor.ui.activity.ChangeUserPasswordActivity;
import com.zalbetro.trade.assistor.ui.activity.ProfileActivity;
import com.zalbetro.trade.assistor.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** ProfileActivity started as PersonFragment starts it (extras phone and password), then each screen it opens. */
public class ProfileTest extends AccountTestBase {
    private String phone;
    private String session;

    private ProfileActivity profile(boolean bound) throws Exception {
        phone = newPhone();
        session = register(phone);
        PrefsUtils.putString("session", session);
        Intent i = new Intent().setClassName("com.zalbetro.trade.assistor", ProfileActivity.class.getName());
        // An empty phone starts the profile as for a user with no bound phone, which
        // bindsPhoneWhenNoneIsBound relies on.
        i.putExtra("phone", bound ? phone : "");
        i.putExtra("password", false);
        return Robolectric.buildActivity(ProfileActivity.class, i).setup().get();
    }

    /**
     * Waits for the child screen to finish with RESULT_OK, then replays that result into the
     * profile. The profile must finish in response.
     */
    private static void finishesWithOk(ProfileActivity profile, Activity screen) {
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // getNextStartedActivity takes the intent that follow only peeked at, so the result is
        // delivered against the request the profile actually made.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void setsPayPassword() throws Exception {
        ProfileActivity profile = profile(true);
        click(profile, R.id.activity_profile_change_code_tv);
        ChangePayPasswordActivity pay = follow(profile, ChangePayPasswordActivity.class);
        // The title text shows the screen opened in its set-password mode.
        assertEquals("设置支付密码", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
        type(pay, R.id.et_pay_pwd_new, "pay456");
        type(pay, R.id.et_pay_pwd_again, "pay456");
        click(pay, R.id.btn_confirm);
        finishesWithOk(profile, pay);
        assertTrue(userInfo(session).getBoolean("payPassword"));
    }

    @Test
    public void changesUserPassword() throws Exception {
        ProfileActivity profile = profile(true);
        click(profile, R.id.activity_profile_change_number_tv);
        ChangeUserPasswordActivity change = follow(profile, ChangeUserPasswordActivity.class);
        type(change, R.id.et_old_pwd, "abc999");
        type(change, R.id.et_new_pwd, "new456");
        type(change, R.id.et_new_pwd_again, "new456");
        click(change, R.id.btn_confirm);
        // The registered password is abc123, so abc999 must bring up the message ErrorCodes holds
        // for 6055. The new-password fields stay filled for the retry below.
        waitForToast(ErrorCodes.getMessage(6055));
        type(change, R.id.et_old_pwd, "abc123");
        click(change, R.id.btn_confirm);
        finishesWithOk(profile, change);
        // Opcode 0 shows the server now accepts the new password.
        assertEquals(0, login(phone, "new456"));
    }

    @Test
    public void changesBoundPhone() throws Exception {
        ProfileActivity profile = profile(true);
        click(profile, R.id.activity_profile_change_phone_tv);
        ChangePhoneActivity change = follow(profile, ChangePhoneActivity.class);
        String newPhone = newPhone();
        // The old phone needs its own code first. Each sms call reads the code sent to the number
        // it is given.
        click(change, R.id.btn_old_captcha);
        waitForToast("验证码已发送至" + phone);
        type(change, R.id.et_old_captcha, sms(phone));
        type(change, R.id.et_new_phone, newPhone);
        click(change, R.id.btn_new_captcha);
        waitForToast("验证码已发送至" + newPhone);
        type(change, R.id.et_new_captcha, sms(newPhone));
        click(change, R.id.btn_confirm);
        finishesWithOk(profile, change);
        assertEquals(newPhone, userInfo(session).getString("bindPhone"));
    }

    @Test
    public void bindsPhoneWhenNoneIsBound() throws Exception {
        ProfileActivity profile = profile(false);
        click(profile, R.id.activity_profile_change_phone_tv);
        ChangePhoneActivity change = follow(profile, ChangePhoneActivity.class);
        // With no bound phone the old-phone section is hidden, so only the new number needs a
        // code.
        assertEquals(View.GONE, change.findViewById(R.id.ll_old_phone).getVisibility());
        String newPhone = newPhone();
        type(change, R.id.et_new_phone, newPhone);
        click(change, R.id.btn_new_captcha);
        waitForToast("验证码已发送至" + newPhone);
        type(change, R.id.et_new_captcha, sms(newPhone));
        click(change, R.id.btn_confirm);
        finishesWithOk(profile, change);
        assertEquals(newPhone, userInfo(session).getString("bindPhone"));
    }
}
