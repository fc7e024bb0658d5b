/*
 * Sends asynchronous GET and POST requests through one shared AsyncHttpClient, with parameters
 * built from a RequestSpec by RequestParams.buildParams. Results arrive through the supplied
 * response handler, not as return values.
 */
package com.zalbetro.trade.assistor.util;

import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.service.mapping.RequestParams;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpRequests {

	private static AsyncHttpClient client = new AsyncHttpClient();

	private static String buildUrl(ApiMethod method) {
		// The endpoint is a fixed base address followed by the ApiMethod's toString(), so that
		// string must equal the server's path segment.
		return "http://server.example:10000/sy/" + method.toString();
	}

	public static void get(RequestSpec spec, AsyncHttpResponseHandler handler) {
		client.get(buildUrl(spec.getAction()), RequestParams.buildParams(spec), handler);
	}

	/**
	 * 向指定的地址发送请求
	 */
	public static void postToUrl(String url, RequestSpec spec, AsyncHttpResponseHandler handler) {
		// This bypasses buildUrl, so spec.getAction() does not choose the address here.
		client.post(url, RequestParams.buildParams(spec), handler);
	}

	public static void post(RequestSpec spec, AsyncHttpResponseHandler handler) {
		client.post(buildUrl(spec.getAction()), RequestParams.buildParams(spec), handler);
	}

}
