/*
 * Delayed runnable that logs in again with the name INIT saved under "username" in the "cssdkcfg"
 * preferences, or an empty string when none was saved.
 */
package com.weldazo.cssdk.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldazo.sdk.core.session.LoginHelper;

class LoginRetryTask implements Runnable {

	final CSService service;


	LoginRetryTask(CSService service) {
		this.service = service;
	}

	@Override
	public void run() {
		SharedPreferences preferences = service.getSharedPreferences("cssdkcfg", Context.MODE_PRIVATE);
		LoginHelper.login(service, preferences.getString("username", ""));
	}
}
