package com.zalbetro.trade.assistor.ui.widget;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

import java.util.Map;

/**
 * Bar of OrderButtons that remembers the API method of the last button clicked.
 */
public class OrderBottom extends LinearLayout implements View.OnClickListener{
	private ApiMethod currentMethod;
	
	public OrderBottom(Context context) {
		super(context);
	}

	public OrderBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void setCurrentMethod(ApiMethod method) {
		currentMethod = method;
	}
	
	public ApiMethod getCurrentMethod() {
		return currentMethod;
	}

	@Override
	public void onClick(View v) {
		OrderButton button = (OrderButton) v;
		Context context = getContext();
		// Outside a BaseActivity, or while the button's dialog is still added (a second quick
		// tap), a click does nothing, and the current method stays as it was.
		if (context instanceof BaseActivity && !button.getDialogFragment().isAdded()) {
			BaseActivity activity = (BaseActivity) context;
			button.getDialogFragment().show(activity.getSupportFragmentManager(), null);
			// Records null when the button's fragment does not provide a method.
			setCurrentMethod(button.getMethod());
		}
	}

	/**
	 * 根据Map<目标API方法名称, 目标API DialogFragment> 对象设置
	 * 底部（操作）按钮的标题和关联点击事件
	 * @param data
	 */
	public void setBottomButton(Map<String, DialogFragment> data) {
		if (data!=null) {
			for (Map.Entry<String, DialogFragment> entry : data.entrySet()) {
				// One button per entry, in the map's iteration order, each followed by a 16 px
				// spacer. Existing children are kept, so calling again appends more buttons.
				OrderButton button = (OrderButton) inflate(getContext(), R.layout.order_button, null);
				button.initWith(entry);
				button.setOnClickListener(this);
				addView(button);
				addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, 16));
			}
		}
	}
	
}
