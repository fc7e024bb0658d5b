/*
 * Wraps a Dialog that slides up from the bottom of the screen. The constructor inflates the layout
 * into it and pins its window to the bottom with the animBottom animation. getView gives callers
 * the inflated root so they can find and wire its children before showBottomView shows it and
 * dismissBottomView hides it.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalbetro.trade.assistor.R;

/** 从底部弹出的对话框 */
public class BottomView {
	private final Dialog dialog;
	private final View view;

	public BottomView(Activity activity, int layoutId) {
		view = View.inflate(activity, layoutId, null);
		dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Full width and as tall as the content, so the sheet spans the bottom edge.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.animBottom);
	}

	public View getView() {
		return view;
	}

	public void showBottomView(boolean cancelOnTouchOutside) {
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.show();
	}

	public void dismissBottomView() {
		dialog.dismiss();
	}
}
