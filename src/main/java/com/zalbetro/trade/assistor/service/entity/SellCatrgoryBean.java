/*
 * A sellable game with its client types and goods types, passed between screens as a Parcelable.
 */
package com.zalbetro.trade.assistor.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A game that can be sold, with its client types and goods types (result.categories[] of getSellCategory). */
public class SellCatrgoryBean implements Parcelable {
	private String gameID;
	private String gameName;
	private ClientType[] clientTypes;
	private GoodType[] goodTypes;

	/**
	 * Fields are read in the order writeToParcel writes them; changing one order without the other
	 * corrupts every field after the change.
	 */
	SellCatrgoryBean(Parcel in) {
		gameID = in.readString();
		gameName = in.readString();
		// Nested arrays are rebuilt through each element type's own CREATOR.
		clientTypes = in.createTypedArray(ClientType.CREATOR);
		goodTypes = in.createTypedArray(GoodType.CREATOR);
	}

	public String getGameID() {
		return gameID;
	}

	public String getGameName() {
		return gameName;
	}

	public ClientType[] getClientTypes() {
		return clientTypes;
	}

	public GoodType[] getGoodTypes() {
		return goodTypes;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gameID);
		dest.writeString(gameName);
		dest.writeTypedArray(clientTypes, flags);
		dest.writeTypedArray(goodTypes, flags);
	}

	/**
	 * Android uses this static creator to rebuild single instances and arrays from a parcel.
	 */
	public static final Parcelable.Creator<SellCatrgoryBean> CREATOR = new Parcelable.Creator<SellCatrgoryBean>() {
		public SellCatrgoryBean createFromParcel(Parcel source) {
			return new SellCatrgoryBean(source);
		}

		public SellCatrgoryBean[] newArray(int size) {
			return new SellCatrgoryBean[size];
		}
	};
}
