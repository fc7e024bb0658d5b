/*
 * Holds one retail order's summary as strings and is Serializable, so it can go into an Intent
 * extra or be written with Java serialization. Its fields have no access modifier, so code in the
 * same package can reach them without the accessors. getOrderSumFeeWithoutSign gives the total
 * without the currency sign.
 */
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
     * Returns orderSumFee with every "￥" removed (StringUtils.remove). orderSumFee itself is
     * never reassigned.
     */
    public String getOrderSumFeeWithoutSign() {
        // For "￥12.50" it returns "12.50". StringUtils.remove returns null for a null fee and
        // returns the text unchanged when no sign is present.
        return StringUtils.remove(orderSumFee, "￥");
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
