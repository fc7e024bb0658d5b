/*
 * Sets or changes the payment password. The title follows the password extra, and the confirm
 * click validates the two entries. A valid password is hashed and posted; on success the screen
 * returns RESULT_OK and closes.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.InputValidator;
import com.zalbetro.trade.assistor.util.Md5Utils;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;

/** 设置/修改支付密码, extra "password"为true表示已设置过 */
public class ChangePayPasswordActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvTitle;
	private EditText mEtPwd;
	private EditText mEtPwdAgain;
	private Button mBtnConfirm;
	/**
	 * The hashed value is kept between the click and the request, so a retry resends the same
	 * value.
	 */
	private String payPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_change_pay_password);
	}

	@Override
	protected void findWidgets() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mEtPwd = (EditText) findViewById(R.id.et_pay_pwd_new);
		mEtPwdAgain = (EditText) findViewById(R.id.et_pay_pwd_again);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	@Override
	protected void initComponent() {
		// A true extra means a password already exists, so the change title shows; an absent or
		// false extra shows the set title.
		mTvTitle.setText(getIntent().getBooleanExtra("password", false) ? R.string.change_pay_pwd : R.string.set_pay_pwd);
	}

	@Override
	protected void initListener() {
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String pwd = mEtPwd.getText().toString();
		// Each check throws IllegalArgumentException with a user-facing message. The first failure
		// is toasted, and the later checks and the request are skipped.
		try {
			InputValidator.requireNotEmpty(pwd, "请输入支付密码");
			InputValidator.requirePasswordLength(pwd);
			InputValidator.checkPasswordsMatch(pwd, mEtPwdAgain.getText().toString());
			// Only the MD5 digest of the entry, followed by a fixed suffix, is posted.
			payPwd = Md5Utils.md5(pwd) + "PASSWORD_SALT_PLACEHOLDER";
			asyncSetPayPwd();
		} catch (IllegalArgumentException e) {
			ToastUtils.showCustomToast(e.getMessage());
		}
	}

	private void asyncSetPayPwd() {
		HttpRequests.post(new RequestSpec(ApiMethod.SET_PAY_PASSWORD, UserSession.getSession(), payPwd),
				new ApiCallback(this, ActionType.SET_PAY_PASSWORD, RefreshEvent.SET_PAY_PASSWORD));
	}

	@Override
	protected void retryRetriveData() {
		// A retry reuses payPwd rather than reading the fields again.
		asyncSetPayPwd();
	}

	/**
	 * On success it toasts, reports RESULT_OK to the caller and closes the screen.
	 */
	public void refreshPayPassword(Object data) {
		ToastUtils.showCustomToast("支付密码设置成功");
		setResult(RESULT_OK);
		finish();
	}
}
