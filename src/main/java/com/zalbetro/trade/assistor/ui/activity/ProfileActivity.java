/*
 * Profile menu that opens the pay-password, login-password and phone change screens. The launch
 * extras are kept in data and forwarded to the pay-password and phone screens, while the
 * login-password screen gets none. All three launches share one request code, and a child
 * returning RESULT_OK closes this screen too.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

/** 个人资料 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

	private TextView changePayPassword;
	private TextView changeUserPassword;
	private TextView changePhone;
	/**
	 * Extras this screen was started with, or null when it was started without any.
	 */
	private Bundle data;
	private static final int REQUEST_CODE = 1;

	@Override
	protected void initComponent() {

	}

	@Override
	protected void findWidgets() {
		changePayPassword = (TextView) findViewById(R.id.activity_profile_change_code_tv);
		changeUserPassword = (TextView) findViewById(R.id.activity_profile_change_number_tv);
		changePhone = (TextView) findViewById(R.id.activity_profile_change_phone_tv);
	}

	@Override
	protected void initListener() {
		changePayPassword.setOnClickListener(this);
		changeUserPassword.setOnClickListener(this);
		changePhone.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_profile);

		Intent intent = getIntent();
		data = intent.getExtras();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_profile_change_code_tv:
			ActivityLauncher.startWithBundleForResult(ProfileActivity.this,
					ChangePayPasswordActivity.class, data, REQUEST_CODE);
			break;
		case R.id.activity_profile_change_number_tv:
			ActivityLauncher.startForResult(ProfileActivity.this,
					ChangeUserPasswordActivity.class, REQUEST_CODE);
			break;
		case R.id.activity_profile_change_phone_tv:
			ActivityLauncher.startWithBundleForResult(ProfileActivity.this,
					ChangePhoneActivity.class, data, REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, because the three launches share REQUEST_CODE and
		// cannot be told apart here.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}
}
