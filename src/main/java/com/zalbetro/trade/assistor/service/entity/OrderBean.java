package com.zalbetro.trade.assistor.service.entity;

import org.apache.commons.lang.StringUtils;

import java.io.Serializable;

/** 零售订单
 */ 
public class OrderBean implements Serializable{
    /** 订单图片地址*/
    String logoURL;
    /** 订单ID*/
    String orderID;
    /** 订单名称*/
    String orderName;
    /** 订单编号*/
    String orderNum;
    /** 订单状态*/
    String orderState;
    /** 订单总价*/
    String orderSumFee;

    public String getLogoURL() {
        return logoURL;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderSumFee() {
        return orderSumFee;
    }

    /**
     * The result comes from b_2.c with the sign "￥" as the second argument. orderSumFee itself is
     * never reassigned.
     */
    public String getOrderSumFeeWithoutSign() {
        String str = StringUtils.remove(orderSumFee, "￥");
        return str;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderSumFee(String orderSumFee) {
        this.orderSumFee = orderSumFee;
    }
}
