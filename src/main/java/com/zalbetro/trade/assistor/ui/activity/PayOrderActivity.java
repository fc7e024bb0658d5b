/*
 * Lets the user pay an order from the account balance using a pay password. Each onResume posts a
 * GET_USER_INFO request. The reply, cast to UserBean in refreshUserBaLance, drives refreshPayUi,
 * which shows one of three states: a set-password prompt, a recharge path when the order total
 * exceeds the balance, or the password field with the pay button. Paying posts the order id,
 * session and hashed password, and refreshPaySuccess then opens the buyer order list. The
 * user-info reply fills userBean and orderMoney, and the click handlers read them later.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.TradeAssistorApp;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.Md5Utils;
import com.zalbetro.trade.assistor.util.NumberUtils;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;
import com.zalbetro.trade.assistor.service.entity.OperationBean;
import com.zalbetro.trade.assistor.service.entity.UserBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

/**
 * 用于输入支付密码
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener {
	private TextView balanceTxt;
	private TextView setPwdTv;
	private EditText inputPwdEdit;
	private Button cancelBtn;
	private Button payBtn;
	private Button setPwdBtn;
	private Button rechargeBtn;
	/**
	 * Last user info from the server. It is null until the first GET_USER_INFO reply, and the
	 * set-password and recharge clicks read it.
	 */
	private UserBean userBean;
	/**
	 * Order total parsed from the "orderSumFee" extra. isBalanceNotEnough writes it as a side
	 * effect, and the recharge click later uses it to size the top-up.
	 */
	private double orderMoney;

	@Override
	protected void initComponent() {

	}

	/**
	 * True only when the order total is greater than the balance, as decided by
	 * NumberUtils.greaterThan. For example, an order of "50.00" with a balance of "30.5" gives
	 * true and leads to recharge. Double.parseDouble throws on a null or non-numeric string.
	 */
	private boolean isBalanceNotEnough(String orderSumFee, String userBalance) {
		orderMoney = Double.parseDouble(orderSumFee);
		double userMoney = Double.parseDouble(userBalance);
		return NumberUtils.greaterThan(orderMoney, userMoney);
	}

	/**
	 * The total is re-read from the launch intent on each call, so the order amount stays what the
	 * caller passed while the balance follows the latest reply.
	 */
	private void refreshBtnState(String userBalance) {
		String orderSumFee = this.getIntent().getStringExtra("orderSumFee");
		if (isBalanceNotEnough(orderSumFee, userBalance)) {
			// When the balance is too low, the pay button and password field are hidden and the
			// balance line becomes a recharge hint.
			payBtn.setVisibility(View.GONE);
			rechargeBtn.setVisibility(View.VISIBLE);

			balanceTxt.setVisibility(View.VISIBLE);
			inputPwdEdit.setVisibility(View.GONE);

			balanceTxt.setText("当前余额为：" + userBalance + "元，请先充值");
		} else {
			payBtn.setVisibility(View.VISIBLE);
			rechargeBtn.setVisibility(View.GONE);
			inputPwdEdit.setVisibility(View.VISIBLE);
		}
	}

	private void refreshPayUi(UserBean userBean) {
		// Without a pay password, neither the balance nor the pay button is shown and the balance
		// check is skipped.
		if (userBean.isPayPassword()) {
			balanceTxt.setText("当前可用余额为：" + userBean.getUserBalance() + "元");
			setPwdState(View.GONE, View.VISIBLE);
			refreshBtnState(userBean.getUserBalance());
		} else {
			setPwdState(View.VISIBLE, View.GONE);
			payBtn.setVisibility(View.GONE);
		}
	}

	private void setPwdState(int setPwdVisibility, int inputVisibility) {
		setPwdTv.setVisibility(setPwdVisibility);
		setPwdBtn.setVisibility(setPwdVisibility);
		inputPwdEdit.setVisibility(inputVisibility);
		// The balance line shares the password field's visibility, so it appears only when a
		// password can be entered.
		balanceTxt.setVisibility(inputVisibility);
	}

	@Override
	protected void showErrorMessage(String errorMsg) {
		// A message containing this text sends the user to login and closes this screen. Any other
		// error is shown and the typed password is cleared, so the next attempt starts empty.
		if (errorMsg.contains("Session失效")) {
			ActivityLauncher.start(this, LoginActivity.class);
			finish();
		} else {
			super.showErrorMessage(errorMsg);
			inputPwdEdit.setText("");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.set_pay_pass_btn: {// 设置支付密码
			Bundle b = new Bundle();
			// Tells the password screen whether a pay password already exists, which requires
			// userBean to be loaded.
			b.putBoolean("password", userBean.isPayPassword());
			ActivityLauncher.startWithBundleForResult(PayOrderActivity.this,
					ChangePayPasswordActivity.class, b, 888);
			break;
		}
		case R.id.cancel_btn: {// 取消购买
			finish();
			break;
		}
		case R.id.recharge_btn: {// 充值
			Bundle b = new Bundle();
			// The recharge button is made visible only after refreshBtnState found the balance
			// short, which also stored orderMoney. The suggested amount is the shortfall computed
			// by NumberUtils.subtract2, e.g. 50 minus 30.5.
			double userBalance = Double.parseDouble(userBean.getUserBalance());
			b.putDouble("money",
					NumberUtils.subtract2(orderMoney, userBalance));
			Log.i("grage", "" + NumberUtils.subtract2(orderMoney, userBalance));
			ActivityLauncher.startWithBundleForResult(PayOrderActivity.this,
					ChargeActivity.class, b, 888);

			break;
		}

		case R.id.pay_btn: {// 立即支付
			UserSession.hideKeyboard(this, payBtn);
			String payPwd = inputPwdEdit.getText().toString();
			// An empty password is rejected with a toast, and no request is sent.
			if (TextUtils.isEmpty(payPwd)) {
				ToastUtils.showCustomToast("请输入支付密码");
				return;
			}
			// The password is sent as its MD5 digest followed by a fixed suffix, not as typed.
			RequestSpec requestSpec = new RequestSpec(ApiMethod.PAY_ORDER,
					getIntent().getStringExtra("orderID"), UserSession
							.getSession(), String.format("%s%s",
							Md5Utils.md5(payPwd), "PASSWORD_SALT_PLACEHOLDER"));
			HttpRequests.post(requestSpec, new ApiCallback(this,
					ActionType.PAY_ORDER, RefreshEvent.REFRESH_PAY_SUCCESS));
			break;
		}
		default:
			break;
		}

	}

	@Override
	protected void findWidgets() {
		balanceTxt = (TextView) findView(R.id.tv_user_balance);
		inputPwdEdit = (EditText) findView(R.id.et_pay_pwd);
		cancelBtn = (Button) findView(R.id.cancel_btn);
		rechargeBtn = (Button) findView(R.id.recharge_btn);
		setPwdBtn = (Button) findView(R.id.set_pay_pass_btn);
		payBtn = (Button) findView(R.id.pay_btn);
		setPwdTv = (TextView) findView(R.id.set_pay_pass_tv);
	}

	@Override
	protected void initListener() {
		cancelBtn.setOnClickListener(this);
		rechargeBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		setPwdBtn.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_pay_order);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-fetching on every resume keeps the balance current after returning from the recharge
		// or password screens.
		asyncgetData();
	}

	protected void asyncgetData() {
		RequestSpec requestSpec = new RequestSpec(ApiMethod.GET_USER_INFO,
				UserSession.getSession());
		HttpRequests.post(requestSpec, new ApiCallback(this,
				ActionType.GET_USER_INFO,
				RefreshEvent.REFRESH_USER_BALANCE));
	}

	public void refreshUserBaLance(final Object data) {
		userBean = (UserBean) data;

		refreshPayUi(userBean);
	}

	/**
	 * Shows the server's operation text, opens the buyer order list, then closes the activities
	 * above MainActivity through the app class.
	 */
	public void refreshPaySuccess(final Object data) {
		OperationBean bean = (OperationBean) data;
		ToastUtils.showCustomToast(bean.getOperation());
		ActivityLauncher.start(PayOrderActivity.this, BuyerOrderActivity.class);
		TradeAssistorApp.finishActivitiesAbove(MainActivity.class);
	}

	@Override
	protected void retryRetriveData() {
		super.retryRetriveData();
		asyncgetData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android calls this before onResume, so this redraw uses the cached userBean, and the
		// fetch started in onResume redraws again with fresh data.
		if (resultCode == RESULT_OK) {
			setPwdTv.setVisibility(View.GONE);
			inputPwdEdit.setVisibility(View.VISIBLE);

		} else {
			setPwdTv.setVisibility(View.VISIBLE);
			inputPwdEdit.setVisibility(View.GONE);
		}
		// Before the user info has come (the screen was recreated), onResume's reply draws the UI.
		if (userBean != null) {
			refreshPayUi(userBean);
		}

	}

}
