/*
 * Fetches the welcome text for an app key and stores it in two static strings that every caller
 * reads through getWelcome and getDefaultWelcome. A non-empty welcome in the reply replaces both;
 * otherwise the built-in texts stay. A shared static list of keys, checked in execute() and
 * cleared in onSuccess and onFailure, allows one request per key in flight.
 */
package com.weldazo.net.request;

import android.text.TextUtils;

import com.weldazo.net.core.HttpCallback;
import com.weldazo.net.core.RequestTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class GetWelcomeMsgRequest extends AuthRequest implements
		HttpCallback {

	private String appKey;
	static Vector<String> runningKeys = new Vector<>();
	private static String welcomeMsg = "您好，欢迎使用我们的客服咨询系统！";
	private static String defaultWelcome = "您好，欢迎留言";

	public GetWelcomeMsgRequest(String appKey) {
		super("GetWelcomeMsg");
		addParam("AppKey", appKey);
		// Appending an empty string stores a null key as the text "null", which is not empty, so
		// execute() still sends it.
		this.appKey = appKey + "";
	}

	public static String getWelcome() {
		return welcomeMsg;
	}



	public static String getDefaultWelcome() {
		return defaultWelcome;
	}

	@Override
	public void onSuccess(int code) {
		super.onSuccess(code);
		synchronized (runningKeys) {
			runningKeys.remove(appKey);
		}
	}


	@Override
	public void onFailure(int code, String msg) {
		super.onFailure(code, msg);
		synchronized (runningKeys) {
			runningKeys.remove(appKey);
		}
	}


	@Override
	public boolean parseEntity(HttpEntity entity) {
		InputStream in = null;
		boolean ok = false;
		try {
			in = entity.getContent();
			InputStreamReader ir = new InputStreamReader(in, "utf-8");
			BufferedReader reader = new BufferedReader(ir);
			char[] buffer = new char[1024];
			StringBuffer whole = new StringBuffer();
			int count;
			while ((count = reader.read(buffer)) != -1) {
				whole = whole.append(buffer, 0, count);
			}
			JSONObject json = new JSONObject(whole.toString());
			whole.setLength(0);
			// getString throws when the key is missing, which makes parseEntity return false. An
			// empty welcome leaves both texts unchanged but still returns true.
			if (!TextUtils.isEmpty(json.getString("welcome"))) {
				welcomeMsg = json.getString("welcome");
				defaultWelcome = json.getString("welcome");

			}
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ok;
	}


	@Override
	public RequestTask execute() {
		// An empty key returns null without sending or registering, so no entry is left in
		// runningKeys.
		if (!TextUtils.isEmpty(appKey)) {
			synchronized (runningKeys) {
				if (runningKeys.contains(appKey)) {
					return null;
				} else {
					runningKeys.add(appKey);
				}
			}
			return super.execute();
		} else {
			return null;
		}
	}
}
