/*
 * Session token and user id returned by a successful login.
 */
package com.zalbetro.trade.assistor.service.entity;

/** 登录结果(LOGIN的result) */
public class LoginBean {
	private String session;
	private String userId;

	public String getSession() {
		return session;
	}

	public String getUserId() {
		return userId;
	}
}
