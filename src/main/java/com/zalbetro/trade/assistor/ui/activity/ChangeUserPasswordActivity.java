/*
 * Lets a signed-in user change the login password. The confirm button validates the three inputs,
 * hashes the old and new passwords into fields and posts them with the session. A retry from the
 * base class resends those same fields, and notifyRefreshView ends the screen with RESULT_OK. The
 * new-password field is also checked against the password rules while the user types.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.listener.PasswordInputWatcher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.InputValidator;
import com.zalbetro.trade.assistor.util.Md5Utils;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;

/** 修改登录密码 */
public class ChangeUserPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtOldPwd;
	private EditText mEtNewPwd;
	private EditText mEtNewPwdAgain;
	private Button mBtnConfirm;
	/**
	 * Hashed passwords from the last valid confirm, kept as fields so retryRetriveData can resend
	 * them without reading or validating the inputs again.
	 */
	private String oldPwd;
	private String newPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_change_user_password);
	}

	@Override
	protected void findWidgets() {
		mEtOldPwd = (EditText) findViewById(R.id.et_old_pwd);
		mEtNewPwd = (EditText) findViewById(R.id.et_new_pwd);
		mEtNewPwdAgain = (EditText) findViewById(R.id.et_new_pwd_again);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	@Override
	protected void initComponent() {
	}

	@Override
	protected void initListener() {
		mBtnConfirm.setOnClickListener(this);
		mEtNewPwd.addTextChangedListener(new PasswordInputWatcher(mEtNewPwd));
	}

	@Override
	public void onClick(View view) {
		String oldText = mEtOldPwd.getText().toString();
		String newText = mEtNewPwd.getText().toString();
		// Checks run in order: old password filled in, new one meets the password rules, repeat
		// matches. The first failure throws IllegalArgumentException, whose message becomes the
		// toast, so nothing is sent on bad input.
		try {
			InputValidator.requireNotEmpty(oldText, "请输入旧密码");
			InputValidator.validatePassword(newText, "请输入新密码");
			InputValidator.checkPasswordsMatch(newText, mEtNewPwdAgain.getText().toString());
			// Each password is sent as its MD5 digest followed by the same fixed suffix the login
			// screen uses, so the server compares like forms.
			oldPwd = Md5Utils.md5(oldText) + "PASSWORD_SALT_PLACEHOLDER";
			newPwd = Md5Utils.md5(newText) + "PASSWORD_SALT_PLACEHOLDER";
			asyncUpdatePwd();
		} catch (IllegalArgumentException e) {
			ToastUtils.showCustomToast(e.getMessage());
		}
	}

	private void asyncUpdatePwd() {
		HttpRequests.post(new RequestSpec(ApiMethod.UPDATE_USER_PASSWORD, UserSession.getSession(), oldPwd, newPwd, "1"),
				new ApiCallback(this, ActionType.UPDATE_USER_PASSWORD, RefreshEvent.REFRESH_COMMON));
	}

	@Override
	protected void retryRetriveData() {
		asyncUpdatePwd();
	}

	/**
	 * Success path: toast, RESULT_OK for the caller, then close the screen.
	 */
	public void notifyRefreshView(Object data) {
		ToastUtils.showCustomToast("登录密码修改成功");
		setResult(RESULT_OK);
		finish();
	}
}
