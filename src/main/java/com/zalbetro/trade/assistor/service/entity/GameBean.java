/*
 * Describes a game by ID, name, initial and logo URL. Two GameBean objects with the same name
 * count as one in a HashSet or as equal in List.contains, whatever their other fields hold.
 */
package com.zalbetro.trade.assistor.service.entity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class GameBean{
	
	private String gameID;
	private String gameName;
	private String initial;
	private String logoURL; 
	
	public GameBean(String gameName){
        this.gameName=gameName;
	}
	
	/**
	 * Equality and the hash rest only on gameName. The ID, initial and logo URL are not
	 * compared.
	 */
	@Override
	public boolean equals(Object other){
		if(other==null)
			return false;
		if(this==other)
			return true;
		if(!(other instanceof GameBean))
			return false;
		return new EqualsBuilder()
	       .append(gameName, ((GameBean)other).getGameName())
	       .isEquals();
	}

	@Override
	public int hashCode(){
		// Hashes the same single field that equals compares, so equal objects get equal hash
		// codes; HashCodeBuilder accepts a null gameName.
		return new HashCodeBuilder().append(gameName).toHashCode();
	}
	
	public String getGameID() {
		return gameID;
	}
	public String getGameName() {
		return gameName;
	}
	
	public String getInitial() {
		return initial;
	}
	public String getLogoURL() {
		return logoURL;
	}
	public void setGameID(String gameID) {
		this.gameID = gameID;
	}
	/**
	 * Also changes the equality and hash key, so calling it on an object already held in a
	 * hash-based set or map leaves it in the wrong bucket.
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public void setInitial(String initial) {
		this.initial = initial;
	}
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
	@Override
	public String toString(){
		return gameName;
	}
	
}
