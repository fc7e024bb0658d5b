/*
 * Groups the filter choices for goods: lists of goods types, client types, price options and game
 * servers. GoodPrice, GoodClient and GameServer are inner classes that extend CommonType, as
 * GoodType does. All four kinds therefore expose the same getId and getName and can be handled by
 * code written against CommonType.
 */
package com.zalbetro.trade.assistor.service.entity;

import java.util.ArrayList;
import java.util.List;

/** 商品分类对象
 */ 
public class GoodCategoryBean {
	/**
	 * Each list starts empty, so the getters return a non-null list until a setter replaces it.
	 * The getters return the live list, so adding to the result changes this bean.
	 */
	private List<GoodType> goodTypes=new ArrayList<GoodType>();
	private List<GoodClient> goodClients=new ArrayList<GoodClient>();
	private	List<GoodPrice> goodPrices=new ArrayList<GoodPrice>();
	private	List<GameServer> gameServers=new ArrayList<GameServer>();

	/**
	 * Not static: creating one needs an enclosing GoodCategoryBean, as in bean.new GoodPrice(),
	 * and each instance keeps a reference to that bean.
	 */
	public class GoodPrice extends CommonType {
		private String goodPriceID;
		private String goodPriceName;

		public String getGoodPriceID() {
			return goodPriceID;
		}

		public String getGoodPriceName() {
			return goodPriceName;
		}

		public void setGoodPriceID(String goodPriceID) {
			this.goodPriceID = goodPriceID;
		}

		public void setGoodPriceName(String goodPriceName) {
			this.goodPriceName = goodPriceName;
		}

		/**
		 * Returns the name alone, or null when it was never set; GoodClient and GameServer follow
		 * the same rule.
		 */
		@Override
		public String toString() {
			return goodPriceName;
		}

		@Override
		public String getId() {
			return this.getGoodPriceID();
		}

		@Override
		public String getName() {
			return this.getGoodPriceName();
		}

	}

	public class GoodClient extends CommonType {
		private String goodClientID;
		private String goodClientName;

		/**
		 * Only calls the CommonType constructor; GoodPrice and GameServer get the same behaviour
		 * from their default constructors.
		 */
		public GoodClient() {
			super();
		}

		public String getGoodClientID() {
			return goodClientID;
		}

		public String getGoodClientName() {
			return goodClientName;
		}

		public void setGoodClientID(String goodClientID) {
			this.goodClientID = goodClientID;
		}

		public void setGoodClientName(String goodClientName) {
			this.goodClientName = goodClientName;
		}

		@Override
		public String toString() {
			return goodClientName;
		}

		@Override
		public String getId() {
			return this.getGoodClientID();
		}

		@Override
		public String getName() {
			return this.getGoodClientName();
		}

	}

	public class GameServer extends CommonType {
		private String gameServerID;
		private String gameServerName;

		public String getGameServerID() {
			return gameServerID;
		}

		public String getGameServerName() {
			return gameServerName;
		}

		public void setGameServerID(String gameServerID) {
			this.gameServerID = gameServerID;
		}

		public void setGameServerName(String gameServerName) {
			this.gameServerName = gameServerName;
		}

		@Override
		public String toString() {
			return gameServerName;
		}

		@Override
		public String getId() {
			return this.getGameServerID();
		}

		@Override
		public String getName() {
			return this.getGameServerName();
		}
	}

	public List<GameServer> getGameServers() {
		return gameServers;
	}

	public List<GoodClient> getGoodClients() {
		return goodClients;
	}

	public List<GoodPrice> getGoodPrices() {
		return goodPrices;
	}

	public List<GoodType> getGoodTypes() {
		return goodTypes;
	}

	public void setGameServers(List<GameServer> gameServers) {
		this.gameServers = gameServers;
	}

	public void setGoodClients(List<GoodClient> goodClients) {
		this.goodClients = goodClients;
	}

	public void setGoodPrices(List<GoodPrice> goodPrices) {
		this.goodPrices = goodPrices;
	}

	public void setGoodTypes(List<GoodType> goodTypes) {
		this.goodTypes = goodTypes;
	}
}
