/*
 * Reacts to connectivity broadcasts by logging in or resetting for CSService.username, chosen by
 * ConfigManager.connectionState and by whether the network type changed since the previous
 * broadcast.
 */
package com.weldazo.cssdk.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.weldazo.sdk.core.session.LoginHelper;
import com.weldazo.sdk.core.session.config.ConfigManager;
import com.weldazo.download.core.Log2;

class NetworkChangeReceiver extends BroadcastReceiver {
	final CSService service;

	/**
	 * Null at start and after a broadcast with no network, so the next available network always
	 * counts as a type change.
	 */
	private String lastNetworkType;

	NetworkChangeReceiver(CSService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			Log2.debug("mark", "网络状态已经改变");
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			String username = CSService.username;
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				String typeName = activeNetInfo.getTypeName();
				Log2.debug("mark", "当前网络名称：" + typeName);
				String networkType = "" + typeName;
				// On a type change, state 1 logs in and state 3 resets; with the same type only
				// state 1 logs in, so WIFI to MOBILE in state 3 resets while MOBILE to MOBILE in
				// state 3 does nothing.
				if (!networkType.equalsIgnoreCase(lastNetworkType)) {
					// connectionState is read while holding the ConfigManager instance's lock.
					synchronized (ConfigManager.getInstance()) {
						if (!TextUtils.isEmpty(username) && ConfigManager.connectionState == 1) {
							LoginHelper.login(context, username);
						}
						else if (!TextUtils.isEmpty(username) && ConfigManager.connectionState == 3) {
							LoginHelper.reset(context);
						}
					}
				}
				else {
					synchronized (ConfigManager.getInstance()) {
						if (!TextUtils.isEmpty(username) && ConfigManager.connectionState == 1) {
							LoginHelper.login(context, username);
						}
					}
				}
				lastNetworkType = networkType;
			}
			else {
				Log2.debug("mark", "没有可用网络");
				lastNetworkType = null;
			}
		}
	}
}
