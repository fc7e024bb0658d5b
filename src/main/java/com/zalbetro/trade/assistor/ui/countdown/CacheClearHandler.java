/*
 * Finishes a cache clear on the UI side: a message whose what equals Integer.MAX_VALUE tells
 * SettingActivity the clear is over and makes it refresh the shown size. Any other what is
 * ignored.
 */
package com.zalbetro.trade.assistor.ui.countdown;

import android.os.Handler;
import android.os.Message;

import com.zalbetro.trade.assistor.ui.activity.SettingActivity;

/** 清理缓存: what为Integer.MAX_VALUE时表示清理完毕 */
public class CacheClearHandler extends Handler {
	private final SettingActivity activity;

	public CacheClearHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == Integer.MAX_VALUE) {
			activity.onClearCacheOver();
			activity.refreshCacheSize();
		}
	}
}
