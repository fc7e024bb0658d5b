/*
 * Carries three strings about one order operation with plain getters and setters. No value is
 * checked or converted here, so the permission value stays text rather than a boolean.
 */
package com.zalbetro.trade.assistor.service.entity;

/**
 * 订单操作对象
 * 
 */
public class OperationBean{
   private String operation;//是否允许该操作
   private String opcode;//操作类型
   private String czOrderNo;//对应的充值订单编号
   
   
public String getCzOrderNo() {
	return czOrderNo;
}
public String getOpcode() {
	return opcode;
}
public String getOperation() {
	return operation;
}
public void setCzOrderNo(String czOrderNo) {
	this.czOrderNo = czOrderNo;
}
public void setOpcode(String opcode) {
	this.opcode = opcode;
}
public void setOperation(String operation) {
	this.operation = operation;
}
  
}
