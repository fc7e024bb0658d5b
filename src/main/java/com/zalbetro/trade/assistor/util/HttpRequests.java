package com.zalbetro.trade.assistor.util;

import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.service.params.RequestParamsFactory;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.loopj.android.a.a_2;
import com.loopj.android.a.f;

public class HttpRequests {

	private static a_2 client = new a_2();

	private static String buildUrl(ApiMethod method) {
		return "http://server.example:10000/sy/" + method.toString();
	}

	public static void get(RequestSpec spec, f handler) {
		client.a(buildUrl(spec.getAction()), RequestParamsFactory.buildParams(spec), handler);
	}

	/**
	 * 向指定的地址发送请求
	 */
	public static void postToUrl(String url, RequestSpec spec, f handler) {
		client.b(url, RequestParamsFactory.buildParams(spec), handler);
	}

	public static void post(RequestSpec spec, f handler) {
		client.b(buildUrl(spec.getAction()), RequestParamsFactory.buildParams(spec), handler);
	}

}
