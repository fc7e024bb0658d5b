/*
 * Validates password, confirmation, captcha and phone input in three styles. Methods taking an
 * EditText set the field's error and throw IllegalArgumentException. Methods taking a String only
 * throw. The boolean validate...Field methods set the error and return false. Composite checks run
 * their steps in a fixed order and stop at the first failure, since every failure throws, so a
 * caller that catches IllegalArgumentException gets the first failing message.
 */
package com.zalbetro.trade.assistor.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class InputValidator {

    /**
     * 密码长度至少6位且不能是全是字母或数字
     */
    public static void validatePasswordField(EditText passwordField) {
        // Emptiness is checked first because the repeated-character check reads charAt(0) and
        // would throw StringIndexOutOfBoundsException on empty text.
        checkNotEmpty(passwordField, "密码不能为空");
        checkPasswordLengthField(passwordField, "密码长度不正确");
        checkPasswordComplexity(passwordField);
    }

    public static void checkSamePassword(EditText passwordField, EditText againPasswordField, String errorMsg) {
        String password = passwordField.getText().toString();
        String againPassword = againPasswordField.getText().toString();
        if (!password.equals(againPassword)) {
            // The mismatched confirmation is cleared and focused before the error is set, so the
            // user retypes only that field.
            againPasswordField.setText("");
            againPasswordField.requestFocus();
            showErrorAndThrow(againPasswordField, errorMsg);
        }
    }

    public static void checkNotEmpty(EditText field, String errMsg) {
        String password = field.getText().toString();
        if (TextUtils.isEmpty(password)) {// 不能为空
            showErrorAndThrow(field, errMsg);
        }
    }

    public static void checkCaptchaLength(String captcha) {
        // Only a minimum is enforced: any captcha of four or more characters passes here.
        if (captcha.length() < 4) {
            throw new IllegalArgumentException("验证码长度为4位");
        }
    }

    /**
     * 密码长度至少6位且不能是全是字母或数字
     */
    public static void validatePassword(String password, String errMsg) {
        // The order is empty, then 6 to 20 characters, then strength. Unlike the EditText version,
        // there is no all-symbols check.
        requireNotEmpty(password, errMsg);
        requirePasswordLength(password);
        validatePasswordStrength(password);
    }

    /**
     * 用来匹配密码
     */
    public static void validateStrongPasswordField(EditText passwordField) {
        checkNotEmpty(passwordField, "密码不能为空");
        String password = passwordField.getText().toString();
        // matches() requires the whole text to be 6 to 20 ASCII letters, digits or underscores, so
        // "abc12!" fails on the "!".
        Pattern pattern = Pattern.compile("[0-9a-zA-Z_]{6,20}");
        if (!pattern.matcher(password).matches()) {
            showErrorAndThrow(passwordField, "密码格式不正确");
        }
        checkPasswordComplexity(passwordField);
    }

    public static void checkPasswordLengthField(EditText passwordField, String errMsg) {
        String password = passwordField.getText().toString();
        // The bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail.
        if (password.length() < 6 || password.length() > 20) {
            showErrorAndThrow(passwordField, errMsg);
        }
    }

    public static void requirePasswordLength(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw new IllegalArgumentException("密码位数一般为6~20位非中文字符");
        }
    }

    /**
     * 验证不能为空
     */
    public static void requireNotEmpty(String str, String errMsg) {
        if (TextUtils.isEmpty(str)) {// 不能为空
            throw new IllegalArgumentException(errMsg);
        }
    }

    /**
     * The order decides which message is shown: "aaaaaa" fails the repeated-character check before
     * the all-letters check it would also fail.
     */
    private static void checkPasswordComplexity(EditText passwordField) {
        rejectRepeatedCharsField(passwordField, "不能为一样的字符");
        rejectAlphaOnlyField(passwordField, "不能全为字母");
        rejectDigitsOnlyField(passwordField, "不能全为数字");
        rejectSpecialCharsField(passwordField, "不能全为字符");
    }

    /**
     * 不能全为字母
     */
    public static void rejectAlphaOnly(String password) {
        // "*" also matches the empty string, so empty input counts as letters-only and is
        // rejected.
        Pattern pattern = Pattern.compile("[a-zA-Z]*");
        if (pattern.matcher(password).matches()) {
            throw new IllegalArgumentException("密码过于简单,不能是纯英文的密码");
        }
    }

    /**
     * 两次输入的密码必须相同
     */
    public static void checkPasswordsMatch(String password, String passwordAgain) {
        // TextUtils.equals is null-safe and treats two nulls as equal.
        if (!TextUtils.equals(passwordAgain, password)) {// 2个密码不一样
            throw new IllegalArgumentException("俩次输入的密码不相同，请核对后再次输入");
        }
    }

    /**
     * 验证成功返回true
     */
    public static boolean validateCaptchaField(EditText captchaField, String txtCaptcha) {
        // This requires at least six characters, while checkCaptchaLength accepts four.
        if (StringUtils.isEmpty(txtCaptcha)) {
            captchaField.setError("请输入验证码");
            return false;
        } else if (txtCaptcha.length() < 6) {
            captchaField.setError("验证码不能少于6位");
            return false;
        } else {
            return true;
        }
    }

    public static void rejectDigitsOnly(String password) {
        // The whole string must be digits, and at least one digit is needed, so empty input passes
        // this check.
        if (Pattern.matches("\\d+", password)) {
            throw new IllegalArgumentException("密码过于简单,不能是纯数字的密码");
        }
    }

    /**
     * 验证成功返回true
     */
    public static boolean validatePhoneField(EditText phoneField, String txtPhone) {
        if (StringUtils.isEmpty(txtPhone)) {
            phoneField.setError("请输入手机号");
            return false;
        } else if (!isValidPhone(txtPhone)) {
            phoneField.setError("手机号输入有误，请输入正确的11位手机号码");
            return false;
        } else {
            return true;
        }
    }

    // 不能全为字母
    private static void rejectAlphaOnlyField(EditText passwordField, String errMsg) {
        String password = passwordField.getText().toString();
        Pattern pattern = Pattern.compile("[a-zA-Z]*");
        if (pattern.matcher(password).matches()) {
            showErrorAndThrow(passwordField, errMsg);
        }
    }

    public static boolean isHotOrUpperLetter(String firstLetter) {
        // This is a whole-string match. It is true only for exactly "HOT" or a single uppercase
        // ASCII letter, so "B" passes but "b" and "BC" do not.
        return Pattern.matches("(HOT|^[A-Z]$)", firstLetter);
    }

    // 不能全为数字
    private static void rejectDigitsOnlyField(EditText passwordField, String errMsg) {
        String password = passwordField.getText().toString();
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(password).matches()) {
            showErrorAndThrow(passwordField, errMsg);
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isValidPhone(String phone) {
        // Accepts 11 digits: a prefix of 130-139, 145, 147, 150-159 except 154, 170 or 180-189,
        // followed by eight digits. Pattern.matches already anchors both ends. For example,
        // 13812345678 passes, while 15412345678 and 1381234567 fail.
        String regex = "((13[0-9])|(14[57])|(15[^4,\\D])|(170)|(18[0-9]))\\d{8}$";
        return Pattern.matches(regex, phone);
    }

    // 不能全为符号
    private static void rejectSpecialCharsField(EditText passwordField, String errMsg) {
        String password = passwordField.getText().toString();
        // The negated class excludes ASCII letters, digits and "^". Only text made entirely of
        // other characters matches, for example "!@#$%&", and so does the empty string.
        Pattern pattern = Pattern.compile("[^0-9^a-z^A-Z]*");
        if (pattern.matcher(password).matches()) {
            showErrorAndThrow(passwordField, errMsg);
        }
    }

    public static void validateCaptcha(String captcha) {
        if (StringUtils.isEmpty(captcha)) {
            throw new IllegalArgumentException("请输入验证码");
        } else if (captcha.length() < 6) {
            throw new IllegalArgumentException("验证码不能少于6位");
        }
    }

    // 不能为一样的字符
    private static void rejectRepeatedCharsField(EditText passwordField, String errMsg) {
        String password = passwordField.getText().toString();
        // split drops trailing empty strings. When every character equals the first, every piece
        // is empty and the length is 0: "aaaa" gives [] and is rejected, while "aab" gives ["",
        // "", "b"] and passes. Pattern.quote keeps characters such as "." literal.
        if (password.split(Pattern.quote(password.charAt(0) + "")).length == 0) {
            showErrorAndThrow(passwordField, errMsg);
        }
    }

    /**
     * 验证手机格式
     */
    public static void validatePhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            throw new IllegalArgumentException("请输入手机号");
        } else if (!isValidPhone(phone)) {
            throw new IllegalArgumentException("手机号输入有误，请输入正确的11位手机号码");
        }

    }

    /**
     * The inline error is set before the throw, so the field shows the message even though the
     * throw ends the caller's validation.
     */
    private static void showErrorAndThrow(EditText editText, String errMsg) {
        editText.setError(errMsg);
        throw new IllegalArgumentException(errMsg);
    }

    private static void validatePasswordStrength(String password) {
        rejectRepeatedChars(password);
        // 不能全为字母
        rejectAlphaOnly(password);
        rejectDigitsOnly(password);
    }

    // 不能为一样的字符
    private static void rejectRepeatedChars(String password) {
        // This is the same split test on a plain string. Empty input would throw from charAt(0),
        // which is why validatePassword checks emptiness first.
        if (password.split(Pattern.quote(password.charAt(0) + "")).length == 0) {
            throw new IllegalArgumentException("密码过于简单,字符不能完全相同");
        }
    }

}
