/*
 * Holds one tag record in boxed fields and passes it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor share one field order, and null fields are written as 0
 * or an empty string, so after a round trip none of them is null.
 */
package com.jaldara.lib.datainterface.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GameTag implements Parcelable, Serializable {   
	
	/**
	 *标签ID
	 */
	private Integer tagid;
	/**
	 * 标签名称
	 */
	private String tagName;
	
	private Integer type;
	 
	private Integer num;

	private String typeName;
	
	private Integer date;

	/**
	 * An unset id reads as 0, so this getter never returns null, unlike getType, getNum and
	 * getDate.
	 */
	public int getTagid() {
		return tagid == null ? 0 : tagid;
	}

	public void setTagid( int tagid) {
		this.tagid = tagid;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getDate() {
		return date;
	}

	public void setDate(Integer date) {
		this.date = date;
	}

	/**
	 * This Integer overload allows setting the id back to null; a plain int argument selects the
	 * int version above instead.
	 */
	public void setTagid(Integer tagid) {
		this.tagid = tagid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	public GameTag() {
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes; a null type, num or date was written as 0
	 * and comes back as 0, not null.
	 */
	public GameTag( Parcel in ) {
		tagid = in.readInt();
		tagName= in.readString();
		type = in.readInt();
		num = in.readInt();
		typeName= in.readString();
		date = in.readInt();
	}
	
	
	 public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	        public GameTag createFromParcel(Parcel in) {
	            return new GameTag( in );
	        }

	        public GameTag[] newArray(int size) {
	            return new GameTag[size ];
	        }
	    };
	 
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(tagid == null ? 0 : tagid);
		dest.writeString(tagName == null ? "": tagName);
		dest.writeInt(type == null ? 0 : type);
		dest.writeInt(num == null ? 0 : num);
		dest.writeString(typeName == null ? "" : typeName);
		dest.writeInt(date == null ? 0 : date);
		
	}
}
