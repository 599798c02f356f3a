/*
 * Carries the details of an asynchronous job between components as an Android Parcelable: a
 * message, a message resource id, a total length and a current amount. writeToParcel and the
 * CREATOR must stay in step. The writer puts strMsg, count, current and strMsgId in that order,
 * and createFromParcel reads them back in the same order, so adding or reordering a field means
 * changing both.
 */
package com.jaldara.libs.controller.listeners;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * AsyncBean的数据
 * 
 * 
 * 
 */

public class AsyncBeanInfo implements Parcelable {
    /**
     * 异常
     */
    public Throwable                          throwable;
    /**
     * 消息资源Id
     */
    public int                                strMsgId;
    /**
     * 信息
     */
    public String                             strMsg;
    /**
     * 文件总长度
     */
    public long                               count;
    /**
     * 当前下载大小
     */
    public long                               current;
    /**
     * Rebuilds an instance from a parcel. A Parcel carries no field names, so each read must match
     * the type and position of its write in writeToParcel, or every later value shifts. The
     * throwable field stays null on the rebuilt object.
     */
    public static final Parcelable.Creator<AsyncBeanInfo> CREATOR = new Parcelable.Creator<AsyncBeanInfo>() {
                                                                      public AsyncBeanInfo createFromParcel(Parcel source) {
                                                                          AsyncBeanInfo ramData = null;
                                                                          ramData = new AsyncBeanInfo();
                                                                          ramData.strMsg = source.readString();
                                                                          ramData.count = source
                                                                                  .readLong();
                                                                          ramData.current = source
                                                                                  .readLong();
                                                                          ramData.strMsgId = source
                                                                                  .readInt();
                                                                          return ramData;
                                                                      }

                                                                      public AsyncBeanInfo[] newArray(
                                                                              int size) {
                                                                          return new AsyncBeanInfo[size];
                                                                      }
                                                                  };

    @Override
    public String toString() {
        // Only strMsg, count and current appear in the text. strMsgId and throwable are left out.
        return "strMsg:" + strMsg + ",count:" + count + ",current:" + current;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strMsg);
        dest.writeLong(count);
        dest.writeLong(current);
        dest.writeInt(strMsgId);
    }
}
