/*
 * Account name, unread message count, balance text, bound phone, and whether a payment password is
 * set, as returned by the user-info call.
 */
package com.zalbetro.trade.assistor.service.entity;

/** 用户信息(GET_USER_INFO的result) */
public class UserBean {
	private String userAccount;
	private int unreadMessages;
	private String userBalance;
	private String bindPhone;
	private boolean payPassword;

	public String getUserAccount() {
		return userAccount;
	}

	public int getUnreadMessages() {
		return unreadMessages;
	}

	public String getUserBalance() {
		return userBalance;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public boolean isPayPassword() {
		return payPassword;
	}
}
