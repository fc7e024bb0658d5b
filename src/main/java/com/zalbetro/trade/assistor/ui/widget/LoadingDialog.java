/*
 * Hands out a loading dialog and an error dialog for a screen passed as a plain Object, which is
 * either a support Fragment or a FragmentActivity. For a fragment the Dialog is built on its
 * activity; otherwise the object itself is cast and used as the Context. The error dialog has
 * retry, Wi-Fi settings and close buttons, and its retry reaches back to that same object. The
 * loading dialog gets only a fixed layout.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.util.ReflectUtils;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

/**
 * 获取加载中与加载失败的Dialog
 */
public class LoadingDialog {
	/**
	 * Both dialogs are cached in static fields with the target that made them; a new target gets
	 * new dialogs.
	 */
	static Dialog errorDialog;
	/**
	 * Compared by reference, so another instance of the same screen class counts as a new target
	 * and gets new dialogs.
	 */
	private static Object errorTarget, loadingTarget;
	
	private LoadingDialog(){}
	private static Dialog loadingDialog;

	
	private static Dialog createErrorDialog(Context context) {
		return new Dialog(context, R.style.errorDialog);
	}
	private static Dialog createLoadingDialog(Context context) {
		return new Dialog(context, R.style.dialog);
	}
	
	/**
	 *  initialize the custom Dialog layout
	 * @param context
	 */
	private static void initErrorDialog(final Object context) {
		// 加载自定义布局，添加监听器与ErrorDialog绑定，完成Dialog功能
		// The buttons act on this dialog, even after a later target has replaced errorDialog.
		final Dialog dialog = errorDialog;
		// Inflates with the dialog's own context, so the layout picks up the dialog's theme.
		View content = View.inflate(errorDialog.getContext(),R.layout.error_view,null);
		Button hitRefreshBtn = (Button)content.findViewById(R.id.hitRefreshBtn);
		hitRefreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("ZalbeTro:LoadingDialog","调用asyncRetriveData方法 "+context);
				// Retry calls a no-argument method named retryRetriveData by reflection on the target.
				ReflectUtils.invokeNoArgs(context,"retryRetriveData");
				dialog.dismiss();
			}
		});
		Button openWifiBtn = (Button)content.findViewById(R.id.open_Wifi_Btn);
		openWifiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				// The dialog stays open while the Wi-Fi settings screen starts from its context.
				dialog.getContext().startActivity(intent);
			}
		});
		
		Button closeDialog = (Button)content.findViewById(R.id.closeDialogBtn);
		closeDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		errorDialog.setContentView(content);
		errorDialog.getWindow().setWindowAnimations(R.style.animBottom);
		// Only outside taps are ignored; the back key can still cancel the dialog.
		errorDialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * initialize the custom Dialog layout
	 */
	private static void initLoadingDialogStyle() {
		loadingDialog.setContentView(R.layout.loading_view);
		loadingDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 低侵入的检查context是否是一个Fragment对象
	 * @param context
	 */
	private static boolean isFragment(Object context) {
	    return context instanceof Fragment;
  }
	
	/**
	 * 获取一个加载失败的Dialog。
	 * @param context
	 */
	public static Dialog newErrorDialog(Object context) {
		if (errorDialog==null || errorTarget!=context) {
			errorTarget = context;
			if (isFragment(context)) {
				// A fragment's host activity must be a BaseActivity, or this cast throws
				// ClassCastException.
				errorDialog = createErrorDialog((BaseActivity) ((Fragment)context).getActivity());
			}else{
				// Any target that is not a fragment must be a FragmentActivity.
				errorDialog = createErrorDialog((FragmentActivity) context);
			}
			// Runs after the assignment because initErrorDialog reads the static errorDialog.
			initErrorDialog(context);
		}
    	return errorDialog;
	}

	
	/**
	 * 获取一个加载中的Dialog。
	 * @param context
	 */
	public static Dialog newLoadingDialog(Object context) {
		if (loadingDialog==null || loadingTarget!=context) {
			loadingTarget = context;
			if (isFragment(context)) {
				loadingDialog = createLoadingDialog(((Fragment)context).getActivity());
			}else{
				loadingDialog = createLoadingDialog((FragmentActivity) context);
			}
			// Runs after the assignment because it styles the static loadingDialog.
			initLoadingDialogStyle();
		}
		return loadingDialog;
	}
}
