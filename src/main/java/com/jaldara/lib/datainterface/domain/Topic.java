/*
 * Topic record passed between Android components as a Parcel. writeToParcel writes three ints and
 * then eight strings, and the Parcel constructor reads them back in the same order, so any added
 * field must go into both at the same position.
 */
package com.jaldara.lib.datainterface.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic implements Parcelable {
    private int topicId;
    private String topicName;
    private String topicInfo;
    private String topicPic;
    private String topicPicAndroid;
    private String topicDate;
    private int topicAppCount;
    private int topicPageView;
    private String topicPicIcon;
    private String topicType;
    private String topicAuthor;

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTopicAuthor() {
        return topicAuthor;
    }

    public void setTopicAuthor(String topicAuthor) {
        this.topicAuthor = topicAuthor;
    }

    public String getTopicPicIcon() {
        return topicPicIcon;
    }

    public void setTopicPicIcon(String topicPicIcon) {
        this.topicPicIcon = topicPicIcon;
    }

    public String getTopicPicAndroid() {
        return topicPicAndroid;
    }

    public void setTopicPicAndroid(String topicPicAndroid) {
        this.topicPicAndroid = topicPicAndroid;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(String topicInfo) {
        this.topicInfo = topicInfo;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public int getTopicAppCount() {
        return topicAppCount;
    }

    public void setTopicAppCount(int topicAppCount) {
        this.topicAppCount = topicAppCount;
    }

    public String getTopicDate() {
        return topicDate;
    }

    public void setTopicDate(String topicDate) {
        this.topicDate = topicDate;
    }

    public int getTopicPageView() {
        return topicPageView;
    }

    public void setTopicPageView(int topicPageView) {
        this.topicPageView = topicPageView;
    }

    /**
     * Nothing in the parcel is a file descriptor, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The ints go first in the order id, app count, page view, which is not declaration order; the
     * constructor must match this exactly or every later value shifts into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicId);
        dest.writeInt(topicAppCount);
        dest.writeInt(topicPageView);
        dest.writeString(topicName);
        dest.writeString(topicInfo);
        dest.writeString(topicPic);
        // Only this string is replaced with an empty one when null; the other strings are written
        // as they are, so only topicPicAndroid never comes back as null.
        dest.writeString(topicPicAndroid == null? "" : topicPicAndroid);
        dest.writeString(topicDate);
        dest.writeString(topicPicIcon);
        dest.writeString(topicType);
        dest.writeString(topicAuthor);
    }

    /**
     * Mirror of writeToParcel: three ints, then topicName through topicAuthor in write order.
     */
    public Topic(Parcel in) {
        topicId = in.readInt();
        topicAppCount = in.readInt();
        topicPageView = in.readInt();
        topicName = in.readString();
        topicInfo = in.readString();
        topicPic = in.readString();
        topicPicAndroid = in.readString();
        topicDate = in.readString();
        topicPicIcon = in.readString();
        topicType = in.readString();
        topicAuthor = in.readString();
    }

    /**
     * Empty constructor for code that fills a topic through its setters.
     */
    public Topic() {
    }

    /**
     * Creator the framework uses to rebuild topics from a parcel; newArray only allocates an array
     * of nulls of the given size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
