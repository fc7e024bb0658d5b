/*
 * Seller form for account, password and role, built on AlipayDialog. It reuses build for the OK
 * and cancel buttons, and send, which appends the three texts after the bean's parameters.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.OrderMethodBean;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

/**
 * 卖家提交账号、密码和角色(SUBMIT_ACCOUNT_INFO)
 */
public class AccountInfoDialog extends AlipayDialog {
	private EditText account, password, role;

	public static AccountInfoDialog newInstance(BaseActivity activity, OrderMethodBean bean) {
		AccountInfoDialog dialog = new AccountInfoDialog();
		dialog.activity = activity;
		dialog.bean = bean;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = View.inflate(activity, R.layout.dialog_account_info, null);
		account = (EditText) view.findViewById(R.id.et_info_account);
		password = (EditText) view.findViewById(R.id.et_info_password);
		role = (EditText) view.findViewById(R.id.et_info_role);
		// Same dialog shape as the payment password dialog, with this form as the content.
		return build("提交账号信息", view);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The values are appended after the bean's parameters in the order account, password,
		// role. The password goes as typed, unlike the hashed payment password.
		send(account.getText().toString(), password.getText().toString(), role.getText().toString());
	}
}
