/*
 * Holds the home screen data: a list of focus pictures, each an image URL plus a content URL, and
 * a list of goods accounts. getFocusImages turns the pictures into FocusPicImage widgets bound to
 * a HomeFragment. Both lists start empty and have no setters, so code fills them through the live
 * lists the getters return.
 */
package com.zalbetro.trade.assistor.service.entity;

import com.zalbetro.trade.assistor.ui.fragment.HomeFragment;
import com.zalbetro.trade.assistor.ui.widget.FocusPicImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页对象
 * 
 */
public class HomeBean {
	
	private List<FocusPic> pics=new ArrayList<HomeBean.FocusPic>();
	private List<Account> accounts=new ArrayList<Account>();
	
	
	/**
	 * FocusPic and Account are inner classes, so each instance needs an enclosing HomeBean, as in
	 * home.new FocusPic().
	 */
	public class FocusPic{
		private String picImgURL;
		private String picContentURL;
		
		public String getPicContentURL() {
			return picContentURL;
		}
		public String getPicImgURL() {
			return picImgURL;
		}
		public void setPicContentURL(String picContentURL) {
			this.picContentURL = picContentURL;
		}
		public void setPicImgURL(String picImgURL) {
			this.picImgURL = picImgURL;
		}
		@Override
		public String toString() {
			return "FocusPic [picImgURL=" + picImgURL + ", picContentURL="
					+ picContentURL + "]";
		}
		
	}
	
	public class Account{
		private String goodID;
		private String goodName;
		private String gameServer;
		private String clientType;
		private String price;
		private String logoURL;
		
		public String getClientType() {
			return clientType;
		}
		public String getGameServer() {
			return gameServer;
		}
		
		public String getGoodName() {
			return goodName;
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
		
		public void setGoodName(String goodName) {
			this.goodName = goodName;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		
		
		public String getLogoURL() {
			return logoURL;
		}
		public void setLogoURL(String logoURL) {
			this.logoURL = logoURL;
		}
		
		
		public String getGoodID() {
			return goodID;
		}
		public void setGoodID(String goodID) {
			this.goodID = goodID;
		}
		
		/**
		 * Leaves out goodID and logoURL.
		 */
		@Override
		public String toString() {
			return "Account [goodName=" + goodName + ", gameServer="
					+ gameServer + ", clientType=" + clientType + ", price="
					+ price + "]";
		}
	}
	
	/**
	 * Builds a fresh list on every call, with one FocusPicImage per FocusPic in list order,
	 * passing the fragment, image URL and content URL. With no pictures it returns an empty list.
	 */
	public List<FocusPicImage> getFocusImages(HomeFragment fragment){
		List<FocusPicImage> images=new ArrayList<FocusPicImage>();
		for(FocusPic pic:pics){
			images.add(new FocusPicImage(fragment, pic.getPicImgURL(), pic.getPicContentURL()));
		}
		return images;
	}

	public List<Account> getAccounts() {
		return accounts;
	}

	public List<FocusPic> getPics() {
		return pics;
	}

}
