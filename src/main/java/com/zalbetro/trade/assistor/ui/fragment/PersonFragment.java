/*
 * Personal tab that shows one of two children of a ViewSwitcher. Child 0 holds login and register
 * and is shown while no user data is loaded. Child 1 shows name, unread messages and balance once
 * refreshUserInfo gets a non-null UserBean. The charge, order, funds, favorites and profile
 * entries are enabled only in the logged-in state. User info is requested on resume when a session
 * exists, and again when LoginActivity returns RESULT_OK for REQUEST_CODE. showErrorMessage can
 * clear the session and reopen login.
 */
package com.zalbetro.trade.assistor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.ErrorCodes;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.UserSession;
import com.zalbetro.trade.assistor.service.entity.UserBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.activity.BuyerOrderActivity;
import com.zalbetro.trade.assistor.ui.activity.ChargeActivity;
import com.zalbetro.trade.assistor.ui.activity.FundsActivity;
import com.zalbetro.trade.assistor.ui.activity.LoginActivity;
import com.zalbetro.trade.assistor.ui.activity.ProfileActivity;
import com.zalbetro.trade.assistor.ui.activity.RegistActivity;
import com.zalbetro.trade.assistor.ui.activity.SalerOrdersActivity;
import com.zalbetro.trade.assistor.ui.activity.SettingActivity;
import com.zalbetro.trade.assistor.ui.base.BaseFragment;

public class PersonFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Request code used when starting LoginActivity; onActivityResult reloads user info only for
	 * this code together with RESULT_OK.
	 */
	private final static int REQUEST_CODE = 1;

	/**
	 * Starts false, so the asyncRetriveData call made inside createView posts nothing; onResume
	 * sets it true before requesting.
	 */
	private boolean doAsync = false;

	private static final int INDEX_USERINFO_NO_SESSION_PANEL = 0;
	private static final int INDEX_USERINFO_SESSION_PANEL = 1;

	private ViewSwitcher userInfoPanel;

	private Button mLoginButton;
	private Button mRegisterButton;
	private TextView userName, userMessage, userDollar;
	private TextView charge, buyerOrders, salerOrders, favorites, funds,
			profile;
	private ImageButton settingBtn;

	private UserBean userInfoBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Logs only whether a session exists, never its value.
		Log.i("ZalbeTro:PersonFragment", "Current Session : "
				+ (isUserLogin() ? "present" : "none"));
		View view = inflater.inflate(R.layout.person, container, false);
		return super.createView(view);
	}

	@Override
	protected void initComponent() {
		// Starts in the logged-out panel with the entries disabled until user info arrives.
		doNoUserLogin();
	}

	@Override
	protected void findWidgets() {
		userInfoPanel = (ViewSwitcher) findView(R.id.user_info_panel);
		mLoginButton = (Button) findView(R.id.id_login_goods);
		mRegisterButton = (Button) findView(R.id.id_regist_goods);
		userName = (TextView) findView(R.id.user_name);
		userMessage = (TextView) findView(R.id.user_message);
		userDollar = (TextView) findView(R.id.user_dollar);
		charge = (TextView) findView(R.id.charge_txt);
		buyerOrders = (TextView) findView(R.id.buyer_orders);
		salerOrders = (TextView) findView(R.id.saler_orders);
		favorites = (TextView) findView(R.id.favorites);
		funds = (TextView) findView(R.id.funds);
		profile = (TextView) findView(R.id.profile);
		settingBtn = (ImageButton) findView(R.id.id_setting_button);
	}

	@Override
	protected void initListener() {
		charge.setOnClickListener(this);
		mLoginButton.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);
		salerOrders.setOnClickListener(this);
		buyerOrders.setOnClickListener(this);
		settingBtn.setOnClickListener(this);
		funds.setOnClickListener(this);
		favorites.setOnClickListener(this);
		profile.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set before the call so asyncRetriveData really posts; it is never set back to false.
		doAsync = true;
		if (isUserLogin()) {
			asyncRetriveData();
		} else {
			// Without a session the panel returns to the logged-out state, even if user info was
			// displayed before.
			doNoUserLogin();
		}
	}

	@Override
	protected void asyncRetriveData() {
		if (doAsync) {
			// The current session value is sent with the request.
			HttpRequests.post(
					new RequestSpec(ApiMethod.GET_USER_INFO, UserSession
							.getSession()),
					new ApiCallback(this, ActionType.GET_USER_INFO,
							RefreshEvent.GET_USER_INFO));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.charge_txt:
			ActivityLauncher.start(getActivity(), ChargeActivity.class);
			break;
		case R.id.id_login_goods:
			// Login is started for a result so that onActivityResult can reload user info after it
			// succeeds; registration is started without one.
			ActivityLauncher.startFromFragmentForResult(this,
					LoginActivity.class, REQUEST_CODE);
			break;
		case R.id.id_regist_goods:
			ActivityLauncher.start(getActivity(), RegistActivity.class);
			break;
		case R.id.id_setting_button:
			ActivityLauncher.start(getActivity(), SettingActivity.class);
			break;
		case R.id.buyer_orders:
			ActivityLauncher.start(getActivity(), BuyerOrderActivity.class);
			break;
		case R.id.saler_orders:
			ActivityLauncher
					.start(getActivity(), SalerOrdersActivity.class);
			break;
		case R.id.funds:
			ActivityLauncher.start(getActivity(), FundsActivity.class);
			break;
		case R.id.profile:
			Bundle bundle = new Bundle();
			// userInfoBean is set only by refreshUserInfo; until a non-null bean arrives, the
			// profile entry is disabled and does not deliver clicks.
			bundle.putString("phone", userInfoBean.getBindPhone());
			bundle.putBoolean("password", userInfoBean.isPayPassword());
			ActivityLauncher.startWithBundle(getActivity(),
					ProfileActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Posts directly instead of through asyncRetriveData, so doAsync does not matter here;
		// onResume also runs after this and posts again when a session exists.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			HttpRequests.post(
					new RequestSpec(ApiMethod.GET_USER_INFO,
							UserSession.getSession()),
					new ApiCallback(this, ActionType.GET_USER_INFO,
							RefreshEvent.GET_USER_INFO));
		}
	}

	public void refreshUserInfo(Object result) {
		// A null result is accepted and switches back to the logged-out panel.
		userInfoBean = (UserBean) result;
		refreshUserInfoPanel();
	}

	private void refreshUserInfoPanel() {
		if (userInfoBean != null) {
			setUserInfo(userInfoBean);
			doUserLogin();
		} else {
			doNoUserLogin();
		}
	}

	private boolean isUserLogin() {
		// Both a null and an empty session count as logged out.
		return !TextUtils.isEmpty(UserSession.getSession());
	}

	private void doUserLogin() {
		userInfoPanel.setDisplayedChild(INDEX_USERINFO_SESSION_PANEL);
		setContentsEnable(true);
	}

	private void doNoUserLogin() {
		userInfoPanel.setDisplayedChild(INDEX_USERINFO_NO_SESSION_PANEL);
		setContentsEnable(false);
	}

	private void setUserInfo(UserBean bean) {
		// The account name and the unread count are passed as format arguments to string
		// resources; the balance is set directly.
		userName.setText(getResources().getString(R.string.user_name_hint,
				bean.getUserAccount()));
		userMessage.setText(getResources().getString(R.string.user_msg_hint,
				bean.getUnreadMessages()));
		userDollar.setText(bean.getUserBalance());
	}

	/**
	 * The login, register and settings buttons are left alone, so they work in both states.
	 */
	private void setContentsEnable(boolean enabled) {
		charge.setEnabled(enabled);
		salerOrders.setEnabled(enabled);
		buyerOrders.setEnabled(enabled);
		funds.setEnabled(enabled);
		favorites.setEnabled(enabled);
		profile.setEnabled(enabled);
	}

	@Override
	protected void showErrorMessage(String errorMsg) {
		// The toast always shows first; a null message then skips the code check below.
		super.showErrorMessage(errorMsg);
		// 6033: the session is no longer valid, so drop it and log in again
		if (errorMsg != null && ErrorCodes.getCodeByMessage(errorMsg) == 6033) {
			// The session is cleared before login opens, so if the user backs out, isUserLogin is
			// false and onResume shows the logged-out panel.
			UserSession.clearSession();
			ActivityLauncher.startFromFragmentForResult(this, LoginActivity.class, REQUEST_CODE);
		}
	}
}
