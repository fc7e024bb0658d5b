/*
 * Base screen for the app's activities. A subclass calls onCreateView with its layout, which sets
 * the content and then runs the hooks in a fixed order: the abstract findWidgets and initComponent
 * first, then the optional listener, handler and other hooks, and last asyncRetriveData. The
 * activity is added to the app's activity stack at that point and removed in onDestroy. Page start
 * and end are reported to the analytics agent on resume and pause.
 */
package com.zalbetro.trade.assistor.ui.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalbetro.trade.assistor.TradeAssistorApp;
import com.zalbetro.trade.assistor.util.ReflectUtils;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Subclasses use this instead of setContentView so the hook order holds; content is set first
	 * because lookups in findWidgets would return null before it.
	 */
	protected void onCreateView(int layoutId) {
		super.setContentView(layoutId);

		this.pushStack();
		this.findWidgets();
		this.initComponent();
		this.initListener();
		this.initHandler();
		this.doOtherThings();
		this.asyncRetriveData();
	}

	private void pushStack() {
		TradeAssistorApp.pushActivity(this);
	}

	/**
	 * 查找页面控件
	 */
	protected abstract void findWidgets();

	/**
	 * 初始化组件
	 */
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
		// Calls asyncRetriveData by its name as a string, so renaming that method needs this
		// literal changed as well.
		ReflectUtils.invokeNoArgs(this, "asyncRetriveData");
	}

	protected void showErrorMessage(String errorMsg) {
		ToastUtils.showCustomToast(errorMsg);
	}

	protected <T> T findView(int id) {
		// Unchecked cast to whatever type the caller assigns to; a wrong type fails with
		// ClassCastException at the caller's assignment.
		return (T) this.findViewById(id);
	}
	
	/**
	 * Takes a View so it has the signature a layout's onClick attribute needs.
	 */
	public void onBackClick(View v) {
		finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Undoes pushStack, so the app's list holds only activities that have not been destroyed.
		TradeAssistorApp.removeActivity(this);
	}

	protected void onPause() {
		super.onPause();
		// The page name is the runtime subclass's simple name, so each screen is reported under
		// its own name; the page is ended before the session pause, the reverse of onResume.
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
}
