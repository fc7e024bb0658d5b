/*
 * Carries a client type's ID and name and lets Android pass it between components through a
 * Parcel. writeToParcel writes the two strings, and the Parcel constructor reads them back in the
 * same order.
 */
package com.zalbetro.trade.assistor.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 客户端类型
 */ 
public class ClientType implements Parcelable {
    /** 客户端类型ID*/
    private String clientTypeID;
    /** 客户端类型名称*/
    private String clientTypeName;

    public ClientType() {

    }
    
    /**
     * Reads the ID and then the name, the order writeToParcel writes them; swapping either side
     * would put each value in the other field.
     */
    public ClientType(Parcel in){  
        clientTypeID = in.readString();    
        clientTypeName = in.readString(); 
    }
    
    public int describeContents() {  
        return 0;  
    }  

    public String getClientTypeID() {
        return clientTypeID;
    }

    public String getClientTypeName() {
        return clientTypeName;
    }

    public void setClientTypeID(String clientTypeID) {
        this.clientTypeID = clientTypeID;
    }

    public void setClientTypeName(String clientTypeName) {
        this.clientTypeName = clientTypeName;
    }
    
    public void writeToParcel(Parcel dest, int flags) {  
        dest.writeString(clientTypeID);
        dest.writeString(clientTypeName);
       
    } 
    
/**
 * Android looks up this public static field by the name CREATOR to rebuild ClientType objects and
 * arrays from a Parcel.
 */
public static final Parcelable.Creator<ClientType> CREATOR = new Parcelable.Creator<ClientType>() {  

        @Override  
        public ClientType createFromParcel(Parcel source) {  
            return new ClientType(source);  
        }  

        @Override  
        public ClientType[] newArray(int size) {  
            return new ClientType[size];
        }  

    };  
	
	
}
