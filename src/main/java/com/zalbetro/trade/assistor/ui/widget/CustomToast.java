/*
 * A Toast whose view is the inflated custom_toast TextView, with a short duration; setShowMsg
 * writes the text into that view, and it is called before show.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetro.trade.assistor.R;

/**
 * 自定义样式的Toast
 */
public class CustomToast extends Toast {
	private TextView msgView;

	public CustomToast(Context context) {
		super(context);
		msgView = (TextView) View.inflate(context, R.layout.custom_toast, null);
		setView(msgView);
		setDuration(Toast.LENGTH_SHORT);
	}

	public void setShowMsg(CharSequence msg) {
		msgView.setText(msg);
	}
}
