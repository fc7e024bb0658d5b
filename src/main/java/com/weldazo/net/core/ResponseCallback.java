/*
 * Receives start and finish notices, the completed BaseRequest on a response, and an error string.
 */
package com.weldazo.net.core;

import com.weldazo.net.request.BaseRequest;

public interface ResponseCallback {

	public void onResponse(BaseRequest resp);

	public void onError(String err);

	public void onStart();

	public void onFinish();
}
