/*
 * Checks InputValidator's phone, captcha and password rules directly, with no activity. The
 * validate methods report a bad value by throwing IllegalArgumentException, and fails turns that
 * into its message, so each case is a single assertion on a message or on null. The field variants
 * work on an EditText built on the Robolectric application context.
 */
package com.zalbetro.trade.assistor.account;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.zalbetro.trade.assistor.util.InputValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorRulesTest {

    /**
     * Returns the message of an IllegalArgumentException thrown by r, or null when r finishes
     * normally. Any other exception propagates and fails the test.
     */
    private static String fails(Runnable r) {
        try {
            r.run();
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void phoneCodeAndPasswordRules() {
        assertTrue(InputValidator.isValidPhone("13812345678"));
        // Differs from the valid number only in its second digit; the next case is one digit
        // short.
        assertFalse(InputValidator.isValidPhone("12812345678"));
        assertFalse(InputValidator.isValidPhone("1381234567"));
        assertNull(fails(() -> InputValidator.validatePhone("18900001111")));
        assertEquals("请输入手机号", fails(() -> InputValidator.validatePhone("")));
        // An 11-digit number starting with 1 still fails with this prefix, so the rule checks more
        // than length and the leading digit.
        assertEquals("手机号输入有误，请输入正确的11位手机号码", fails(() -> InputValidator.validatePhone("15412345678")));
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // The field variant returns false and puts the message on the view's error instead of
        // throwing.
        assertFalse(InputValidator.validatePhoneField(field, "123"));
        assertEquals("手机号输入有误，请输入正确的11位手机号码", field.getError().toString());

        assertNull(fails(() -> InputValidator.validateCaptcha("123456")));
        assertEquals("请输入验证码", fails(() -> InputValidator.validateCaptcha("")));
        assertEquals("验证码不能少于6位", fails(() -> InputValidator.validateCaptcha("12345")));

        assertNull(fails(() -> InputValidator.validatePassword("abc123", "请输入密码")));
        assertEquals("请输入密码", fails(() -> InputValidator.validatePassword("", "请输入密码")));
        // Three characters fail on length. The second argument only supplies the empty-input
        // message, so "x" never appears in these cases.
        assertEquals("密码位数一般为6~20位非中文字符", fails(() -> InputValidator.validatePassword("ab1", "x")));
        assertEquals("密码过于简单,字符不能完全相同", fails(() -> InputValidator.validatePassword("aaaaaaa", "x")));
        assertEquals("密码过于简单,不能是纯英文的密码", fails(() -> InputValidator.validatePassword("abcdefg", "x")));
        assertEquals("密码过于简单,不能是纯数字的密码", fails(() -> InputValidator.validatePassword("1234567", "x")));
        assertEquals("俩次输入的密码不相同，请核对后再次输入", fails(() -> InputValidator.checkPasswordsMatch("abc123", "abc124")));
        field.setText("!@#$%&*");
        // Seven symbols with no letter or digit get a separate message from the field variant.
        assertEquals("不能全为字符", fails(() -> InputValidator.validatePasswordField(field)));
    }
}
