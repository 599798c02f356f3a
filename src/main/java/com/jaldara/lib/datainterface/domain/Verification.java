/*
 * Parcelable type with no fields; writeToParcel writes nothing and describeContents reports 0.
 */
package com.jaldara.lib.datainterface.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Verification implements Parcelable {
  
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }
}
