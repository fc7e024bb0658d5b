/*
 * Fetches the currently bound account and, on success, sends a bind request for
 * CSService.bindAccount only when the two differ, so an unchanged account is not bound again.
 */
package com.weldazo.cssdk.main;

import com.weldazo.net.request.BindAccountRequest;
import com.weldazo.net.request.GetBindAccountRequest;

class BindAccountTask extends GetBindAccountRequest {

	final CSService service;

	BindAccountTask(CSService service) {
		super();
		this.service = service;
	}

	@Override
	public void onSuccess(int code) {
		String pertainId = getBindAccount();
		if (!CSService.bindAccount.equals(pertainId)) {
			BindAccountRequest callback = new BindResultCallback(this);
			callback.setPertainId(CSService.bindAccount);
			callback.execute();
		}
	}
}
