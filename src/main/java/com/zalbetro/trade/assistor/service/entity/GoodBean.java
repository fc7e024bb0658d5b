/*
 * Holds one goods listing as plain strings, including the price, and has only getters, setters and
 * toString.
 */
package com.zalbetro.trade.assistor.service.entity;

/** 商品对象
 */ 
public class GoodBean {
	/**
	 * Every field is null until its setter runs, since there is only the default constructor.
	 */
	private String goodID;
	private String goodName;
	private String gameServer;
	private String clientType;
	private String goodType;
	/**
	 * Kept as text, so any arithmetic on the price needs parsing by the caller.
	 */
	private String price;
	private String goodsBigName;
	private String goodssmallName; 
	private String logoURL;
	
	
	public String getClientType() {
		return clientType;
	}
	public String getGameServer() {
		return gameServer;
	}
	public String getGoodID() {
		return goodID;
	}
	public String getGoodName() {
		return goodName;
	}
	public String getGoodType() {
		return goodType;
	}
	public String getPrice() {
		return price;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	public void setGameServer(String gameServer) {
		this.gameServer = gameServer;
	}
	public void setGoodID(String goodID) {
		this.goodID = goodID;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public void setGoodType(String goodType) {
		this.goodType = goodType;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getGoodsBigName() {
		return goodsBigName;
	}
	public String getGoodssmallName() {
		return goodssmallName;
	}
	public void setGoodsBigName(String goodsBigName) {
		this.goodsBigName = goodsBigName;
	}
	public void setGoodssmallName(String goodssmallName) {
		this.goodssmallName = goodssmallName;
	}
	
	public String getLogoURL() {
		return logoURL;
	}
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
	
	
	
	/**
	 * Leaves out goodID, goodType, the big and small names and the logo URL, and uses the same
	 * "Account [...]" layout as HomeBean.Account.toString.
	 */
	@Override
	public String toString() {
		return "Account [goodName=" + goodName + ", gameServer=" + gameServer
				+ ", clientType=" + clientType + ", price=" + price + "]";
	}

}
