/*
 * A button bound to a DialogFragment. It takes its label and dialog from one map entry and reports
 * the ApiMethod of that dialog when the dialog provides one.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.widget.Button;

import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.service.contract.ApiMethodProvider;

import java.util.Map;

/**
 * 订单页面的底部按钮
 *
 */
public class OrderButton extends Button implements ApiMethodProvider{

	private DialogFragment dialogFragment;
	
	public OrderButton(Context context) {
		super(context);
	}

	public OrderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * @return 当前按钮所关联的DialogFragment
	 */
	public DialogFragment getDialogFragment() {
		return dialogFragment;
	}

	@Override
	public ApiMethod getMethod() {
		// A null dialog, or one that is not an ApiMethodProvider, fails the instanceof check, so
		// the result is null.
		if (dialogFragment instanceof ApiMethodProvider) {
			ApiMethodProvider provider = (ApiMethodProvider) dialogFragment;
			return provider.getMethod();
		}
		return null;
	}

	/**
	 * 使用<按钮名称 ,  关联远程API Dialog视图> 来初始化按钮
	 * @param data
	 */
	public void initWith(Map.Entry<String, DialogFragment> data) {
		// A null entry leaves the current text and dialog unchanged.
		if (data != null) {
			this.setText(data.getKey());
			this.dialogFragment = data.getValue();
		}
	}

	/**
	 * 将当前按钮关联至指定的DialogFragment
	 * @param dialogFragment
	 */
	public void setDialogFragment(DialogFragment dialogFragment) {
		this.dialogFragment = dialogFragment;
	}
	
}
