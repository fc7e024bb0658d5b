/*
 * Holds one order's details: IDs, creation date and state as strings, a list of description lines,
 * the big goods type, and two flags for fetch and confirm.
 */
package com.zalbetro.trade.assistor.service.entity;

import java.util.ArrayList;
import java.util.List;

/** 订单详情
 */ 
public class OrderDetailBean {
	private String orderID;
	private String orderNo;
	private String orderCreateDate;
	/**
	 * Starts as an empty list, so getOrderDesc is non-null until setOrderDesc replaces it; the
	 * getter returns the live list.
	 */
	private List<String> orderDesc=new ArrayList<String>();
	private String orderState;
	/**
	 * Both flags default to false. Their bean property names are fetch and confirmOrder, from
	 * isFetch/setFetch and isConfirmOrder/setConfirmOrder, not the field names.
	 */
	private boolean isFetch;
	private String goodBigType;
	private boolean isConfirmOrder;
	
	

	public String getGoodBigType() {
		return goodBigType;
	}

	public String getOrderCreateDate() {
		return orderCreateDate;
	}

	public List<String> getOrderDesc() {
		return orderDesc;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderState() {
		return orderState;
	}

	public boolean isConfirmOrder() {
		return isConfirmOrder;
	}

	public boolean isFetch() {
		return isFetch;
	}

	public void setConfirmOrder(boolean isConfirmOrder) {
		this.isConfirmOrder = isConfirmOrder;
	}

	public void setFetch(boolean isFetch) {
		this.isFetch = isFetch;
	}

	public void setGoodBigType(String goodBigType) {
		this.goodBigType = goodBigType;
	}

	public void setOrderCreateDate(String orderCreateDate) {
		this.orderCreateDate = orderCreateDate;
	}

	public void setOrderDesc(List<String> orderDesc) {
		this.orderDesc = orderDesc;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	
	
}
