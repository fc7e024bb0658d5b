/*
 * Asks for a payment password and runs the order method described by an OrderMethodBean.
 * newInstance sets the activity and bean directly on the fragment. The OK button hashes the
 * password, and send posts the bean's method with the bean's parameters plus the new values, using
 * the bean's parser type and REFRESH_COMMON. AccountInfoDialog changes only the dialog content and
 * the values passed to send.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.service.contract.ApiMethodProvider;
import com.zalbetro.trade.assistor.service.entity.OrderMethodBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.Md5Utils;

import java.util.Arrays;

/**
 * 输入支付密码后执行订单方法，结果(REFRESH_COMMON)交给activity
 */
public class AlipayDialog extends DialogFragment implements ApiMethodProvider, DialogInterface.OnClickListener {
	protected BaseActivity activity;
	protected OrderMethodBean bean;
	private EditText pwdEdit;

	public static AlipayDialog newInstance(BaseActivity activity, OrderMethodBean bean) {
		AlipayDialog dialog = new AlipayDialog();
		dialog.activity = activity;
		dialog.bean = bean;
		return dialog;
	}

	@Override
	public ApiMethod getMethod() {
		return bean.getMethod();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		pwdEdit = new EditText(activity);
		pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		return build("请输入支付密码", pwdEdit);
	}

	/**
	 * The positive button calls this object's onClick; the negative one has no listener and only
	 * dismisses.
	 */
	protected Dialog build(String title, View view) {
		return new AlertDialog.Builder(activity).setTitle(title).setView(view)
				.setPositiveButton("确定", this).setNegativeButton("取消", null).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// MD5 of the typed password followed by the fixed suffix, the same form the login screen
		// uses.
		send(String.format("%s%s", Md5Utils.md5(pwdEdit.getText().toString()), "PASSWORD_SALT_PLACEHOLDER"));
	}

	/**
	 * 在bean的参数(orderID, session)后追加values发送
	 */
	protected void send(String... values) {
		String[] params = bean.getParams();
		// Example: params {orderID, session} plus one value gives {orderID, session, value}; the
		// bean's array is copied, not changed.
		String[] all = Arrays.copyOf(params, params.length + values.length);
		System.arraycopy(values, 0, all, params.length, values.length);
		HttpRequests.post(new RequestSpec(bean.getMethod(), all),
				new ApiCallback(activity, bean.getParserType(), RefreshEvent.REFRESH_COMMON));
	}
}
