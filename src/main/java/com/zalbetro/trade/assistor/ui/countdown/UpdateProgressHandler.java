/*
 * Forwards each message to SettingActivity as a download progress value; msg.obj must hold an
 * Integer, or the cast throws.
 */
package com.zalbetro.trade.assistor.ui.countdown;

import android.os.Handler;
import android.os.Message;

import com.zalbetro.trade.assistor.ui.activity.SettingActivity;

/** 下载新版本的进度(obj为百分比) */
public class UpdateProgressHandler extends Handler {
	private final SettingActivity activity;

	public UpdateProgressHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshUpdateProgress((Integer) msg.obj);
	}
}
