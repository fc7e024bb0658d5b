/*
 * Holds only the session token returned by registration.
 */
package com.zalbetro.trade.assistor.service.entity;

/** 注册结果(REGISTER的result) */
public class RegisterBean {
	private String session;

	public String getSession() {
		return session;
	}
}
