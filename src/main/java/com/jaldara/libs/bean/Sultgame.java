/*
 * Parcelable record of a game's save-file details (app name, save-file count, version and package)
 * that can be put into an Intent or a Parcel. CREATOR rebuilds it by reading the same strings in
 * the order writeToParcel writes them.
 */
package com.jaldara.libs.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Sultgame implements Parcelable {

	/**
	 * Reads four strings in the order appname, savefilecount, appversion, packagename. This order
	 * must stay in step with writeToParcel, or values land in the wrong fields.
	 */
	public static final android.os.Parcelable.Creator CREATOR=new android.os.Parcelable.Creator() {

			@Override
			public final Sultgame createFromParcel(Parcel in) {
				Sultgame sultgame=new Sultgame();
				sultgame.appname=in.readString();
				sultgame.savefilecount=in.readString();
				sultgame.appversion=in.readString();
				sultgame.packagename=in.readString();
				return sultgame;
			}

			@Override
			public final Sultgame[] newArray(int size) {
				return new Sultgame[size];
			}
		};
	String appname;
	String savefilecount;
	String appversion;
	String packagename;
	private String appVersionName;
	public String getAppVersionName() {
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public void setAppname(String appname) {
		this.appname=appname;
	}
	
	public void setSavefilecount(String savefilecount) {
		this.savefilecount=savefilecount;
	}
	
	public void setAppversion(String appversion) {
		this.appversion=appversion;
	}

	public void setPackagename(String packagename) {
		this.packagename=packagename;
	}

	public String getAppname() {
		return this.appname;
	}

	public String getSavefilecount() {
		return this.savefilecount;
	}

	public String getAppversion() {
		return this.appversion;
	}

	public String getPackagename() {
		return this.packagename;
	}
	
	@Override
	public String toString() {
		return "Sultgame [appname=" + appname + ", savefilecount=" + savefilecount + ", appversion=" + appversion + ", packagename=" + packagename + "]";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This write order is the read contract for createFromParcel. A new field must be added at
		// the same position in both methods.
		out.writeString(appname);
		out.writeString(savefilecount);
		out.writeString(appversion);
		out.writeString(packagename);
	}
}
