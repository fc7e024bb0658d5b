/*
 * Base for the app's fragments, following the same hook order as the activity base. A subclass
 * inflates its layout and passes the root to createView, which keeps it in mView, runs the hooks
 * ending with asyncRetriveData, and returns the same view. findView searches inside mView.
 * Analytics page start and end are reported against the host activity.
 */
package com.zalbetro.trade.assistor.ui.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zalbetro.trade.assistor.util.ReflectUtils;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

	protected View mView;

	protected View createView(View view) {
		// Must be set before the hooks run, since findWidgets calls findView, which reads mView.
		mView = view;

		this.findWidgets();
		this.initComponent();
		this.initListener();
		this.initHandler();
		this.doOtherThings();
		this.asyncRetriveData();

		return mView;
	}

	protected abstract void findWidgets();

	protected abstract void initComponent();

	/**
	 * 初始化事件监听器
	 */
	protected void initListener() {
	}

	/**
	 * 初始化Handler
	 */
	protected void initHandler() {
	}
	
	/**
	 * 其他事情
	 */
	protected void doOtherThings() {
	}
	
	/**
	 * 异步获取数据
	 */
	protected void asyncRetriveData() {
	}
	
	/**
	 * 重新获取数据
	 */
	protected void retryRetriveData() {
		ReflectUtils.invokeNoArgs(this, "asyncRetriveData");
	}
	
	protected void showErrorMessage(String errorMsg) {
		ToastUtils.showCustomToast(errorMsg);
	}
	
	protected <T> T findView(int id) {
		// Searches only this fragment's own view tree; before createView, mView is null and this
		// throws.
		return (T) mView.findViewById(id);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
	}
}
