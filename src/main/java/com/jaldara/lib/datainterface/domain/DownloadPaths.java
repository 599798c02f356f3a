/*
 * Empty marker that satisfies both Parcelable and Serializable. It has no fields, so nothing is
 * written to the parcel, and CREATOR always builds a fresh instance.
 */
package com.jaldara.lib.datainterface.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 条目的下载地址组，随条目写入数据库(Serializable)及Parcel(Parcelable)；调用方只取其个数
 */
public class DownloadPaths implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator<DownloadPaths> CREATOR = new Parcelable.Creator<DownloadPaths>() {
		public DownloadPaths createFromParcel(Parcel in) {
			return new DownloadPaths();
		}

		public DownloadPaths[] newArray(int size) {
			return new DownloadPaths[size];
		}
	};

	@Override
	public int describeContents() {
		// It returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	}
}
