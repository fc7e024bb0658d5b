/*
 * Second step shared by registration and password recovery: the user enters a new password twice,
 * and it is sent hashed together with the phone and SMS code from the launch extras. The FROM_KEY
 * extra picks the request: "FROM_FIND_PWD" posts a password reset, and any other value posts a
 * registration. Either success handler sets RESULT_OK and finishes, which lets the step-one screen
 * close as well.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.InputValidator;
import com.zalbetro.trade.assistor.util.Md5Utils;
import com.zalbetro.trade.assistor.util.PrefsUtils;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;
import com.zalbetro.trade.assistor.service.entity.RegisterBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.listener.PasswordInputWatcher;

/** 注册步骤2，第二步，填入用户密码，设置用户密码 */
public class RegistStepTwoActivity extends BaseActivity implements
		View.OnClickListener {

	private Button mBtnConfirm;
	private EditText mEtNewPwd;
	private EditText mEtNewPwdAgain;

	private String mobile;
	private String smsCaptcha;
	private String newpwd;
	/**
	 * 21 when logged in and 20 otherwise, as set by getDeviceFlag. Only the registration request
	 * sends it.
	 */
	private int deviceFlag;
	private String from;

	protected void asyncFindPwdData(String newPwd, String deviceFlag) {
		RequestSpec requestSpec = new RequestSpec(
				ApiMethod.FIND_USER_PASSWORD, mobile, newPwd, smsCaptcha,
				deviceFlag);
		HttpRequests.post(requestSpec, new ApiCallback(this,
				ActionType.FIND_STEP_TWO, RefreshEvent.REFRESH_FIND_PWD_SUCCESS));
	}

	protected void asyncSettingPwdData(String pwd, String deviceFlag) {
		RequestSpec requestSpec = new RequestSpec(ApiMethod.REGISTER, mobile,
				pwd, smsCaptcha, deviceFlag);
		HttpRequests.post(requestSpec, new ApiCallback(this,
				ActionType.REGISTER, RefreshEvent.REFRESH_REGISTER_SUCCESS));
	}

	@Override
	protected void initComponent() {
		mobile = getIntent().getStringExtra("mobile");
		smsCaptcha = getIntent().getStringExtra("smsCaptcha");
		from = getIntent().getStringExtra("FROM_KEY");
	}

	@Override
	protected void findWidgets() {
		mBtnConfirm = (Button) findViewById(R.id.btn_activity_regist_step_two_confirm);
		mEtNewPwd = (EditText) findViewById(R.id.et_activity_regist_new_pwd);
		mEtNewPwdAgain = (EditText) findViewById(R.id.et_activity_regist_new_pwd_again);
	}

	@Override
	protected void initListener() {
		mBtnConfirm.setOnClickListener(this);
		mEtNewPwd.addTextChangedListener(new PasswordInputWatcher(mEtNewPwd));
		mEtNewPwdAgain.addTextChangedListener(new PasswordInputWatcher(
				mEtNewPwdAgain));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_regist_two);
	}

	@Override
	public void onClick(View view) {
		// newpwd is kept in a field because asyncLoad and retries hash it later.
		newpwd = mEtNewPwd.getText().toString();
		String newpwdAgain = mEtNewPwdAgain.getText().toString();

		switch (view.getId()) {

		case R.id.btn_activity_regist_step_two_confirm:
			try {
				// The checks run in order, and the first failure's message is shown: password
				// rules, then a non-empty confirmation, then equality.
				InputValidator.validatePassword(newpwd, "请输入密码");
				InputValidator.requireNotEmpty(newpwdAgain, "请输入确认密码");
				InputValidator.checkPasswordsMatch(newpwd, newpwdAgain);
				deviceFlag = getDeviceFlag();
				asyncLoad();
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showCustomToast(e.toString().split(":")[1]);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this screen for any result that comes back.
		finish();
	}

	private void asyncLoad() {
		// Recovery always sends device flag "1", while registration sends the stored deviceFlag as
		// text. Both send the MD5 digest of the password followed by a fixed suffix.
		if (TextUtils.equals(from, "FROM_FIND_PWD")) {
			asyncFindPwdData(Md5Utils.md5(newpwd) + "PASSWORD_SALT_PLACEHOLDER", "1");
		} else {
			asyncSettingPwdData(Md5Utils.md5(newpwd) + "PASSWORD_SALT_PLACEHOLDER", "" + deviceFlag);
		}
	}

	public void refreshFindPwdSuccess(Object data) {
		ToastUtils.showCustomToast("找回密码成功，请重新登录");
		setResult(RESULT_OK);
		finish();
	}

	public void refreshRegisterSuccess(Object data) {
		RegisterBean bean = (RegisterBean) data;

		// The session from the registration reply is saved under "session" in preferences before
		// the screen closes.
		PrefsUtils.putString("session", bean.getSession());

		setResult(RESULT_OK);
		finish();
	}

	private int getDeviceFlag() {
		boolean isLogin = UserSession.isLoggedIn(RegistStepTwoActivity.this);
		return isLogin ? 21 : 20;
	}

	@Override
	protected void retryRetriveData() {
		// Repeats the same request from the stored password and device flag, without re-reading
		// the fields.
		asyncLoad();
	}

}
