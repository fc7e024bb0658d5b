/*
 * Bundles an ApiMethod with its string parameters and an ActionType stored as parserType. The
 * constructor sets all three, and each setter can replace one later.
 */
package com.zalbetro.trade.assistor.service.entity;

import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;

/** 订单执行方法
 */ 
public class OrderMethodBean {
	private ApiMethod method;
	private String[] params;
	private ActionType parserType;
	
	public OrderMethodBean(ApiMethod method,String[] params,ActionType type){
		this.method=method;
		
		// Keeps the caller's array itself rather than a copy, so later changes to that array show
		// through getParams.
		this.params=params;
		
		this.parserType=type;
	}
	
	public ApiMethod getMethod() {
		return method;
	}

	public String[] getParams() {
		return params;
	}

	public ActionType getParserType() {
		return parserType;
	}
	public void setMethod(ApiMethod method) {
		this.method = method;
	}
	public void setParams(String[] params) {
		this.params = params;
	}

	public void setParserType(ActionType parserType) {
		this.parserType = parserType;
	}

	
}
