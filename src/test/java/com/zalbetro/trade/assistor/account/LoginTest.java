/*
 * Drives LoginActivity against the server after registering a fresh phone through the HTTP
 * helpers. It checks that the register and find-password links start their screens. It then checks
 * that a wrong password leaves the user logged out with the server's error shown, and that the
 * right one finishes the screen with RESULT_OK and fills UserSession from the server.
 */
package com.zalbetro.trade.assistor.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ErrorCodes;
import com.zalbetro.trade.assistor.ui.activity.FindPasswordActivity;
import com.zalbetro.trade.assistor.ui.activity.LoginActivity;
import com.zalbetro.trade.assistor.ui.activity.RegistActivity;
import com.zalbetro.trade.assistor.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LoginTest extends AccountTestBase {

    @Test
    public void linksThenWrongPasswordThenLogsIn() throws Exception {
        String phone = newPhone();
        register(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(login);

        click(login, R.id.tv_login_regist);
        // Registration is started for a result, with RegistActivity.REQUEST_CODE as the request
        // code.
        ShadowActivity.IntentForResult regist = shadow.getNextStartedActivityForResult();
        assertEquals(RegistActivity.class.getName(), regist.intent.getComponent().getClassName());
        assertEquals(RegistActivity.REQUEST_CODE, regist.requestCode);
        click(login, R.id.tv_login_find_pwd);
        assertEquals(FindPasswordActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        type(login, R.id.et_login_account, phone);
        type(login, R.id.et_login_pwd, "abc124");
        click(login, R.id.btn_login);
        // The account was registered with abc123, so abc124 must bring up the message that
        // ErrorCodes holds for opcode 6005.
        waitForToast(ErrorCodes.getMessage(6005));
        assertFalse(UserSession.isLoggedIn());

        type(login, R.id.et_login_pwd, "abc123");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(UserSession.isLoggedIn());
        // Both session getters must give the same value after login.
        assertEquals(UserSession.getSession(), UserSession.getSessionId());
        // The stored user id must match the one the server reports for that session.
        assertEquals(userInfo(UserSession.getSession()).getString("userId"), UserSession.getUserId());
    }
}
