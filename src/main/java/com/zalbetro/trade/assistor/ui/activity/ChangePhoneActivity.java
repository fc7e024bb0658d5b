/*
 * Binds a phone number, or replaces the bound one when a phone extra is given. Each captcha button
 * has its own countdown handler, set to 60 and started before the SMS code is requested. Confirm
 * validates the inputs and posts either a bind or an update request. Any error resets both
 * countdowns.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.service.entity.OperationBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.countdown.CountdownHandler;
import com.zalbetro.trade.assistor.ui.widget.SecurityPhoneView;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.InputValidator;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;

/** 更换绑定手机(extra "phone"为空时为绑定手机) */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starting value for each captcha button's countdown.
	 */
	private static final int COUNT_NUM = 60;
	/**
	 * Sent unchanged as the type parameter of every SMS captcha request.
	 */
	private static final String SENT_TYPE = "9903";

	private View mOldPhoneLayout;
	private SecurityPhoneView mOldPhoneView;
	private EditText mEtOldCaptcha, mEtNewPhone, mEtNewCaptcha;
	private Button mBtnOldCaptcha, mBtnNewCaptcha, mBtnConfirm;
	private CountdownHandler mOldHandler, mNewHandler;
	/**
	 * Empty or null means bind mode: the old-phone section is hidden and confirm skips the
	 * old-code check.
	 */
	private String oldPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_change_phone);
	}

	@Override
	protected void findWidgets() {
		mOldPhoneLayout = findViewById(R.id.ll_old_phone);
		mOldPhoneView = (SecurityPhoneView) findViewById(R.id.spv_old_phone);
		mEtOldCaptcha = (EditText) findViewById(R.id.et_old_captcha);
		mBtnOldCaptcha = (Button) findViewById(R.id.btn_old_captcha);
		mEtNewPhone = (EditText) findViewById(R.id.et_new_phone);
		mEtNewCaptcha = (EditText) findViewById(R.id.et_new_captcha);
		mBtnNewCaptcha = (Button) findViewById(R.id.btn_new_captcha);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	@Override
	protected void initComponent() {
		oldPhone = getIntent().getStringExtra("phone");
		if (TextUtils.isEmpty(oldPhone)) {
			mOldPhoneLayout.setVisibility(View.GONE);
		} else {
			mOldPhoneView.setPhoneNumber(oldPhone);
		}
	}

	@Override
	protected void initListener() {
		mBtnOldCaptcha.setOnClickListener(this);
		mBtnNewCaptcha.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	protected void initHandler() {
		// Separate handlers let the two captcha buttons count down independently.
		mOldHandler = new CountdownHandler(this, mBtnOldCaptcha);
		mNewHandler = new CountdownHandler(this, mBtnNewCaptcha);
	}

	@Override
	public void onClick(View view) {
		String newPhone = mEtNewPhone.getText().toString();
		try {
			switch (view.getId()) {
			case R.id.btn_old_captcha:
				// The old number comes from the extra and is not validated here.
				asyncGetSmsCode(oldPhone, mOldHandler);
				break;
			case R.id.btn_new_captcha:
				// Validation throws before the countdown or request starts, so an invalid number
				// leaves the button untouched.
				InputValidator.validatePhone(newPhone);
				asyncGetSmsCode(newPhone, mNewHandler);
				break;
			case R.id.btn_confirm:
				InputValidator.validatePhone(newPhone);
				String newCode = mEtNewCaptcha.getText().toString();
				InputValidator.validateCaptcha(newCode);
				String session = UserSession.getSession();
				RequestSpec spec;
				ActionType action;
				// Bind sends only the new phone and code; update also needs the old phone and its
				// code, which only this branch validates.
				if (TextUtils.isEmpty(oldPhone)) {
					spec = new RequestSpec(ApiMethod.BIND_MOBILE_PHONE, session, newPhone, newCode);
					action = ActionType.BIND_MOBILE_PHONE;
				} else {
					String oldCode = mEtOldCaptcha.getText().toString();
					InputValidator.validateCaptcha(oldCode);
					spec = new RequestSpec(ApiMethod.UPDATE_MOBILE_PHONE, session, oldPhone, oldCode, newPhone, newCode);
					action = ActionType.UPDATE_MOBILE_PHONE;
				}
				// Both actions report through the same phone-verify refresh event.
				HttpRequests.post(spec, new ApiCallback(this, action, RefreshEvent.REFRESH_PHONE_VERIFY));
				break;
			default:
				break;
			}
		} catch (IllegalArgumentException e) {
			ToastUtils.showCustomToast(e.getMessage());
		}
	}

	private void asyncGetSmsCode(String phone, CountdownHandler handler) {
		// The countdown starts before the request is sent, so the button counts down even while
		// the request is pending.
		handler.setRemaining(COUNT_NUM);
		handler.sendEmptyMessage(1);
		HttpRequests.post(new RequestSpec(ApiMethod.GET_SMS_CAPTCHA, phone, SENT_TYPE, UserSession.getSession()),
				new ApiCallback(this, ActionType.GET_SMS_CAPTCHA, RefreshEvent.REFRESH_GET_SMS_CODE));
	}

	public void refreshGetSmsCode(Object data) {
		// Shows the operation value from the code request's result as text.
		ToastUtils.showCustomToast(String.valueOf(((OperationBean) data).getOperation()));
	}

	public void refreshPoneVerify(Object data) {
		ToastUtils.showCustomToast("手机号绑定成功");
		// Success reports RESULT_OK to the caller and closes, in bind and update modes alike.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void showErrorMessage(String errorMsg) {
		super.showErrorMessage(errorMsg);
		// Any error zeroes both countdowns, including one that was not running.
		mOldHandler.setRemaining(0);
		mNewHandler.setRemaining(0);
	}
}
