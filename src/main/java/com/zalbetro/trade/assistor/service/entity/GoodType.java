/*
 * Represents one goods type as an ID and a name. It can be sent between Android components as a
 * Parcel and used wherever a CommonType is expected, with getId and getName forwarding to its own
 * fields.
 */
package com.zalbetro.trade.assistor.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 商品类型
 */ 
public class GoodType extends CommonType implements Parcelable {
    /** 商品类型ID*/
    private String goodTypeID;
    /** 商品类型名称*/
    private String goodTypeName;

    public GoodType() {

    }
    
    /**
     * Reads the ID and then the name, matching the order writeToParcel writes them; both methods
     * must change together.
     */
    public GoodType(Parcel in){  
    	goodTypeID = in.readString();    
    	goodTypeName = in.readString(); 
    }
    
    public int describeContents() {  
        return 0;  
    }  

    public String getGoodTypeID() {
        return goodTypeID;
    }

    public String getGoodTypeName() {
        return goodTypeName;
    }

    public void setGoodTypeID(String goodTypeID) {
        this.goodTypeID = goodTypeID;
    }

    public void setGoodTypeName(String goodTypeName) {
        this.goodTypeName = goodTypeName;
    }
    
    public void writeToParcel(Parcel dest, int flags) {  
        dest.writeString(goodTypeID);
        dest.writeString(goodTypeName);
       
    } 
    
	/**
	 * This public static field is required because Android uses it to rebuild GoodType objects and
	 * arrays from a Parcel.
	 */
	public static final Parcelable.Creator<GoodType> CREATOR = new Parcelable.Creator<GoodType>() {  

        @Override  
        public GoodType createFromParcel(Parcel source) {  
            return new GoodType(source);  
        }  

        @Override  
        public GoodType[] newArray(int size) {  
            return new GoodType[size];
        }  

    };  
	
    /**
     * Shows the name alone, or null when it is unset.
     */
    @Override
	public String toString(){
    	return goodTypeName;
    }


	@Override
	public String getId() {
		return this.getGoodTypeID();
	}


	@Override
	public String getName() {
		return this.getGoodTypeName();
	}
}
