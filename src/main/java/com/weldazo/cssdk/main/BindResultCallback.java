/*
 * Bind request that, after the inherited success handling, clears CSService.toBeBind, ending the
 * pending state that BIND_ACCOUNT set.
 */
package com.weldazo.cssdk.main;

import com.weldazo.net.request.BindAccountRequest;
import com.weldazo.download.core.Log2;

class BindResultCallback extends BindAccountRequest {

	final BindAccountTask parent;

	BindResultCallback(BindAccountTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onSuccess(int code) {
		super.onSuccess(code);
		CSService.toBeBind = false;
		Log2.info("", "bind sucess");
	}
}
