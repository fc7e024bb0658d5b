/*
 * Covers the two flows that end in RegistStepTwoActivity. In registration, RegistActivity checks
 * the phone, sends an SMS code and hands over to step two for the password. In password recovery,
 * FindPasswordActivity does the same and marks the intent with a FROM_KEY extra. Codes are read
 * back from the server through sms, and outcomes are checked through UserSession, userInfo and
 * login.
 */
package com.zalbetro.trade.assistor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.ui.activity.FindPasswordActivity;
import com.zalbetro.trade.assistor.ui.activity.RegistActivity;
import com.zalbetro.trade.assistor.ui.activity.RegistStepTwoActivity;
import com.zalbetro.trade.assistor.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterTest extends AccountTestBase {

    @Test
    public void registersWithSmsCodeAndKeepsSession() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        Button codeBtn = regist.findViewById(R.id.btn_activity_regist_captch);
        type(regist, R.id.et_activity_regist_tel, "12345");
        click(regist, R.id.btn_activity_regist_captch);
        // An invalid phone only shows a toast, and the code button stays enabled with no
        // countdown.
        assertEquals("手机号输入有误，请输入正确的11位手机号码", toast().trim());
        assertTrue(codeBtn.isEnabled());

        String phone = newPhone();
        type(regist, R.id.et_activity_regist_tel, phone);
        click(regist, R.id.btn_activity_regist_captch);
        // Checked before waiting for the sent toast, so the button is disabled with a 60-second
        // countdown as soon as it is clicked.
        assertFalse(codeBtn.isEnabled());
        assertEquals("60秒后重新获取", codeBtn.getText().toString());
        waitForToast("验证码已发送至" + phone);
        type(regist, R.id.et_activity_regist_captch_code, sms(phone));
        click(regist, R.id.btn_activity_regist_confirm);
        // The next screen is started only after asynchronous work, so the test polls until an
        // intent has been recorded.
        waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null);

        RegistStepTwoActivity two = follow(regist, RegistStepTwoActivity.class);
        EditText pwd = two.findViewById(R.id.et_activity_regist_new_pwd);
        pwd.setText("123456");
        // The error appears as the text changes, without pressing confirm: an all-digit password
        // is refused, and a mixed one clears the error.
        assertEquals("不能全为数字", pwd.getError().toString());
        pwd.setText("abc123");
        assertNull(pwd.getError());
        type(two, R.id.et_activity_regist_new_pwd_again, "abc123");
        click(two, R.id.btn_activity_regist_step_two_confirm);
        waitFor(two::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        assertTrue(UserSession.isLoggedIn());
        assertEquals(phone, userInfo(UserSession.getSession()).getString("userAccount"));

        // Feeding step two's RESULT_OK back to RegistActivity must make it finish as well.
        shadowOf(regist).receiveResult(shadowOf(regist).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(regist.isFinishing());
    }

    @Test
    public void findsPasswordWithSmsCode() throws Exception {
        String phone = newPhone();
        register(phone);
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_tel, phone);
        click(find, R.id.btn_captcha);
        waitForToast("验证码已发送至" + phone);
        type(find, R.id.et_captcha, sms(phone));
        click(find, R.id.btn_confirm);
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);

        RegistStepTwoActivity two = follow(find, RegistStepTwoActivity.class);
        // Recovery marks step two's intent with FROM_KEY set to FROM_FIND_PWD.
        assertEquals("FROM_FIND_PWD", two.getIntent().getStringExtra("FROM_KEY"));
        type(two, R.id.et_activity_regist_new_pwd, "xyz789");
        type(two, R.id.et_activity_regist_new_pwd_again, "xyz789");
        click(two, R.id.btn_activity_regist_step_two_confirm);
        waitFor(two::isFinishing);
        assertEquals("找回密码成功，请重新登录", toast());
        assertEquals(0, login(phone, "xyz789"));
        // The old password now gets opcode 6005, the same code a wrong password gets in LoginTest.
        assertEquals(6005, login(phone, "abc123"));
    }
}
