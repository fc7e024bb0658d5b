/*
 * Signs a user in with account and password and reports success to the caller with RESULT_OK. The
 * login button checks that both fields are filled, then posts the account with the hashed
 * password. refreshLoginData stores the returned session and user id in preferences and closes the
 * screen. The screen can also open registration, whose successful result closes this screen the
 * same way, or password recovery.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.service.entity.LoginBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.InputValidator;
import com.zalbetro.trade.assistor.util.Md5Utils;
import com.zalbetro.trade.assistor.util.PrefsUtils;
import com.zalbetro.trade.assistor.util.ToastUtils;

/** 登录 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtAccount;
	private EditText mEtPwd;
	private Button mBtnLogin;
	private TextView mTvRegist;
	private TextView mTvFindPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_login);
	}

	@Override
	protected void findWidgets() {
		mEtAccount = (EditText) findViewById(R.id.et_login_account);
		mEtPwd = (EditText) findViewById(R.id.et_login_pwd);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mTvRegist = (TextView) findViewById(R.id.tv_login_regist);
		mTvFindPwd = (TextView) findViewById(R.id.tv_login_find_pwd);
	}

	@Override
	protected void initComponent() {
	}

	@Override
	protected void initListener() {
		mBtnLogin.setOnClickListener(this);
		mTvRegist.setOnClickListener(this);
		mTvFindPwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			try {
				// The account is checked before the password, so when both are empty only the
				// account message is shown.
				InputValidator.requireNotEmpty(mEtAccount.getText().toString(), "请输入账号");
				InputValidator.requireNotEmpty(mEtPwd.getText().toString(), "请输入密码");
				asyncLogin();
			} catch (IllegalArgumentException e) {
				ToastUtils.showCustomToast(e.getMessage());
			}
			break;
		case R.id.tv_login_regist:
			ActivityLauncher.startForResult(this, RegistActivity.class, RegistActivity.REQUEST_CODE);
			break;
		case R.id.tv_login_find_pwd:
			ActivityLauncher.start(this, FindPasswordActivity.class);
			break;
		default:
			break;
		}
	}

	private void asyncLogin() {
		// Read from the fields on every call, so a retry sends whatever is typed at that moment,
		// hashed as MD5 plus the fixed suffix.
		String pwd = Md5Utils.md5(mEtPwd.getText().toString()) + "PASSWORD_SALT_PLACEHOLDER";
		HttpRequests.post(new RequestSpec(ApiMethod.LOGIN, mEtAccount.getText().toString(), pwd),
				new ApiCallback(this, ActionType.LOGIN, RefreshEvent.REFRESH_LOGIN_SUCESS));
	}

	public void refreshLoginData(Object data) {
		LoginBean bean = (LoginBean) data;
		// Stored under the "session" and "userId" keys in preferences, before the result is set.
		PrefsUtils.putString("session", bean.getSession());
		PrefsUtils.putString("userId", bean.getUserId());
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A completed registration counts as a login, so the caller gets RESULT_OK without the
		// user signing in again; any other result leaves this screen open.
		if (requestCode == RegistActivity.REQUEST_CODE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void retryRetriveData() {
		asyncLogin();
	}
}
