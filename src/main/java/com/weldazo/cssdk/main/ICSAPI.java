/*
 * The host app's entry points: init with a user id, open the chat, and exit; CSApiImpl maps each
 * one to a CSService action.
 */
package com.weldazo.cssdk.main;

import android.content.Context;

public interface ICSAPI {
	void init(Context context, String userId);

	void startCS(Context context);

	void exit(Context context);
}
