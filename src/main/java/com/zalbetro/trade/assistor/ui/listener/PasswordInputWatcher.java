/*
 * Checks the attached password field after every edit, and clears its error when the text is valid
 * or empty; only afterTextChanged acts.
 */
package com.zalbetro.trade.assistor.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalbetro.trade.assistor.util.InputValidator;

/** 输入密码时即时校验, 不合规则时在输入框上提示错误 */
public class PasswordInputWatcher implements TextWatcher {
	private final EditText field;

	public PasswordInputWatcher(EditText field) {
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field shows no error, so clearing the input removes a leftover message.
		if (s.length() == 0) {
			field.setError(null);
			return;
		}
		try {
			InputValidator.validatePasswordField(field);
			field.setError(null);
		} catch (IllegalArgumentException e) {
			// validatePasswordField has set the error on the field
		}
	}
}
