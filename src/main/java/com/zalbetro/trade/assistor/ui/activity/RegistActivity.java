/*
 * First registration step: the user enters a phone number, requests an SMS code and submits the
 * code for checking. A successful check opens RegistStepTwoActivity with the phone, the code and
 * the FROM_REGISTER marker. An OK result from that screen is passed back up as this screen's own
 * result. The verifying flag records which request went out last, so retryRetriveData repeats that
 * one, and showErrorMessage zeroes the resend countdown.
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
import com.zalbetro.trade.assistor.api.ErrorCodes;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.InputValidator;
import com.zalbetro.trade.assistor.util.ParamBuilder;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.service.entity.OperationBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.countdown.CountdownHandler;

/**
 * 该类是进行注册步骤1，第一步，填写手机号，验证码
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvToLogin;
	private Button mBtnCaptch;
	private Button mBtnConfirm;
	private EditText mEtTel;
	private EditText mEtCaptchCode;

	private CountdownHandler mHandler;
	/**
	 * Start value handed to the countdown each time a code is requested.
	 */
	private static final int COUNT_NUM = 60;

	private String mTel;
	private String smsCaptcha;
	/**
	 * Set to true when the verify request is sent and to false when the SMS request is sent, so it
	 * decides which request a retry repeats.
	 */
	private boolean verifying;

	public static final int REQUEST_CODE = 0x65;

	protected void asyncGetSmsData() {
		verifying = false;
		// The phone number comes from mTel, which onClick refreshed just before this call.
		RequestSpec requestSpec = new RequestSpec(ApiMethod.GET_SMS_CAPTCHA,
				mTel, "9901", "");
		HttpRequests.post(requestSpec, new ApiCallback(this,
				ActionType.GET_SMS_CAPTCHA, RefreshEvent.REFRESH_COMMON));
	}

	protected void asyncVerifyData(String tel, String code) {
		verifying = true;
		RequestSpec requestSpec = new RequestSpec(
				ApiMethod.VERIFY_PHONE_NUMBER, tel, code, "9901");
		HttpRequests.post(requestSpec, new ApiCallback(this,
				ActionType.VERIFY_PHONE_NUMBER,
				RefreshEvent.REFRESH_VERIFY_SUCESS));
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		// The button is handed to the handler here, so it must already be looked up when this
		// runs.
		mHandler = new CountdownHandler(this, mBtnCaptch);
	}

	@Override
	protected void initComponent() {

	}

	@Override
	protected void findWidgets() {
		mBtnCaptch = (Button) findViewById(R.id.btn_activity_regist_captch);
		mBtnConfirm = (Button) findViewById(R.id.btn_activity_regist_confirm);
		mEtTel = (EditText) findViewById(R.id.et_activity_regist_tel);
		mEtCaptchCode = (EditText) findViewById(R.id.et_activity_regist_captch_code);
		mTvToLogin = (TextView) findViewById(R.id.tv_activity_regist_tologin);
	}

	@Override
	protected void initListener() {
		mTvToLogin.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		mBtnCaptch.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_regist_one);
	}

	public void notifyRefreshView(Object data) {
		OperationBean bean = (OperationBean) data;
		ToastUtils.showCustomToast(bean.getOperation().toString());
	}

	@Override
	public void onClick(View view) {
		// The phone is re-read on every click, so both requests and step two use the number as it
		// stands now.
		mTel = mEtTel.getText().toString();
		switch (view.getId()) {
		case R.id.tv_activity_regist_tologin:
			ActivityLauncher.start(RegistActivity.this, LoginActivity.class);
			finish();
			break;

		case R.id.btn_activity_regist_captch:
			try {
				// Validation throws for a bad number, so the button lock, countdown and request
				// happen only for a valid one. The countdown starts before any reply arrives.
				InputValidator.validatePhone(mTel);
				mBtnCaptch.setEnabled(false);
				mHandler.setRemaining(COUNT_NUM);
				mHandler.sendEmptyMessage(1);
				asyncGetSmsData();
			} catch (Exception e) {
				e.printStackTrace();
				// The toast text is the part of the exception's string form between its first and
				// second colons, e.g. "Exception: msg" gives " msg".
				ToastUtils.showCustomToast(e.toString().split(":")[1]);
			}
			break;

		case R.id.btn_activity_regist_confirm:
			try {
				// The code is kept in smsCaptcha so a retry and step two reuse exactly what was
				// checked.
				smsCaptcha = mEtCaptchCode.getText().toString();
				InputValidator.validatePhone(mTel);
				InputValidator.validateCaptcha(smsCaptcha);
				asyncVerifyData(mTel, smsCaptcha);
				break;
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
		// When step two returns OK, registration ends here too and OK is handed to this screen's
		// caller.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	public void refreshVerifyData(Object data) {
		// Step two is started for result with REQUEST_CODE, so its outcome returns to
		// onActivityResult.
		ActivityLauncher.startWithParamsForResult(RegistActivity.this,
				RegistStepTwoActivity.class, ParamBuilder.create()
						.putString("mobile", mTel)
						.putString("smsCaptcha", smsCaptcha)
						.putString("FROM_KEY", "FROM_REGISTER")
						.getParams(), REQUEST_CODE);
	}

	@Override
	protected void retryRetriveData() {
		if (verifying) {
			asyncVerifyData(mTel, smsCaptcha);
		} else {
			asyncGetSmsData();
		}
	}

	@Override
	protected void showErrorMessage(String errorMsg) {
		super.showErrorMessage(errorMsg);
		// Only these two messages get an extra toast. In every error case the countdown's
		// remaining count is set to 0.
		if (errorMsg.equals(ErrorCodes.getMessage(6052))
				|| errorMsg.equals("当前网络质量较差，请稍后重试！")) {
			ToastUtils.showCustomToast(errorMsg);
		}
		mHandler.setRemaining(0);
	}

}
