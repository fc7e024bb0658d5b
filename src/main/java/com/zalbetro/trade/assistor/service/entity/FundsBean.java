/*
 * Holds one funds statement: a date string, income and expenditure totals, and an array of
 * per-trade OrderInfo records. The totals are stored as set and are not computed from the orders.
 */
package com.zalbetro.trade.assistor.service.entity;

import java.io.Serializable;

/** 资金流水
 */ 
public class FundsBean {
    private String assembledDate;
    /**
     * Stored by reference: setOrders keeps the caller's array and getOrders hands out that same
     * array, so edits through either show in both; it is null until set.
     */
    private OrderInfo[] orders;
    /**
     * Defaults to 0.0, like totalOfIncome, when it is never set.
     */
    private double totalOfExpenditure;
    private double totalOfIncome;

    /**
     * OrderInfo is a static nested class, so it holds no reference to a FundsBean and serializes on
     * its own (it is passed to FundsDetailActivity as a Serializable extra).
     */
    public static class OrderInfo implements Serializable{
    	/**
    	 * moneyAfterTrade and tradeMoney are doubles and every other field is a String, so default
    	 * Java serialization handles OrderInfo without custom code.
    	 */
    	private double moneyAfterTrade;
        private String relationOrderNo;
        private String tradeBigTypeName;
        private String tradeDate;
        private String tradeDesc;
        /**
         * A plain double with no sign or currency handling here; whether it is positive or
         * negative depends on whoever sets it.
         */
        private double tradeMoney;
        private String tradeSmallTypeName;

        public double getMoneyAfterTrade() {
			return moneyAfterTrade;
		}
		public String getRelationOrderNo() {
			return relationOrderNo;
		}
		public String getTradeBigTypeName() {
			return tradeBigTypeName;
		}
		public String getTradeDate() {
			return tradeDate;
		}
		public String getTradeDesc() {
			return tradeDesc;
		}
		public double getTradeMoney() {
			return tradeMoney;
		}
		public String getTradeSmallTypeName() {
			return tradeSmallTypeName;
		}
		public void setMoneyAfterTrade(double moneyAfterTrade) {
			this.moneyAfterTrade = moneyAfterTrade;
		}
		public void setRelationOrderNo(String relationOrderNo) {
			this.relationOrderNo = relationOrderNo;
		}
		public void setTradeBigTypeName(String tradeBigTypeName) {
			this.tradeBigTypeName = tradeBigTypeName;
		}
		public void setTradeDate(String tradeDate) {
			this.tradeDate = tradeDate;
		}
		public void setTradeDesc(String tradeDesc) {
			this.tradeDesc = tradeDesc;
		}
		public void setTradeMoney(double tradeMoney) {
			this.tradeMoney = tradeMoney;
		}
		public void setTradeSmallTypeName(String tradeSmallTypeName) {
			this.tradeSmallTypeName = tradeSmallTypeName;
		}
		
    }

    public String getAssembledDate() {
        return assembledDate;
    }

    public OrderInfo[] getOrders() {
        return orders;
    }

    public double getTotalOfExpenditure() {
        return totalOfExpenditure;
    }

    public double getTotalOfIncome() {
        return totalOfIncome;
    }

    public void setAssembledDate(String assembledDate) {
        this.assembledDate = assembledDate;
    }

    public void setOrders(OrderInfo[] orders) {
        this.orders = orders;
    }

    public void setTotalOfExpenditure(double totalOfExpenditure) {
        this.totalOfExpenditure = totalOfExpenditure;
    }

    public void setTotalOfIncome(double totalOfIncome) {
        this.totalOfIncome = totalOfIncome;
    }
}
