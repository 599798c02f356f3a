/*
 * Describes one saved-file entry with app, game, uploader and download details. ORMLite persists
 * it as a table keyed by md5, Android passes it between components as a Parcel, and Java can
 * serialize or clone it. Identity rests on md5 alone: it is the database id, the only input to
 * equals and hashCode, and the value returned as the download key. Several fields back more than
 * one accessor pair, so type, downloadPath, size, localPath and packageName each change through
 * differently named methods. Many getters replace a null field with an empty string in place, so
 * reading a field can alter it.
 */
package com.jaldara.lib.savefile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jaldara.lib.datainterface.domain.Downloadable;

import java.io.Serializable;

@DatabaseTable
public class SaveFile implements Parcelable, Downloadable, Serializable, Cloneable {

	/**
	 * Fixed at 1 so serialized instances stay readable after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Object.clone copies field by field, and every field is a String or primitive, so the copy
	 * shares only immutable strings with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
	 * package-private Parcel constructor.
	 */
	public static final Creator<SaveFile> CREATOR = new Creator<SaveFile>() {
		public final SaveFile createFromParcel(Parcel parcel) {
			return new SaveFile(parcel);
		}

		public final SaveFile[] newArray(int size) {
			return new SaveFile[size];
		}
	};
	
	@DatabaseField
	private String shortDesc;
	@DatabaseField
	private String appName;
	@DatabaseField
	private String packageName;
	@DatabaseField
	private String versionName;

	/**
	 * Defaults to -1 rather than 0 until a setter, a database load or the Parcel constructor
	 * assigns it.
	 */
	@DatabaseField
	private int versionCode = -1;
	@DatabaseField
	private String icon;
	@DatabaseField
	private long size;
	@DatabaseField
	private String model;
	@DatabaseField
	private String localPath;
	
	@DatabaseField
	private String gameAppId;
	@DatabaseField
	private String gameId;
	@DatabaseField
	private String userIcon;
	@DatabaseField
	private String iconCachePath;
	/**
	 * Primary key of the table; equals, hashCode, getKey and getDownloadKey all depend on it, so
	 * changing it changes the instance's identity.
	 */
	@DatabaseField(id = true)
	private String md5;
	@DatabaseField
	private int uid;
	
	@DatabaseField
	private String mail;
	@DatabaseField
	private long downloaderVersion;
	@DatabaseField
	private String title;
	@DatabaseField
	private String id;
	private String appRootModifyData;
	@DatabaseField
	private String baiduUrl;



	private String datetime;
	private String categoryTitle;
	private String language;
	@DatabaseField
	private String date;
	@DatabaseField
	private long dateTimeMillis;
	@DatabaseField
	private String author;

	/**
	 * ORMLite needs a no-argument constructor to create rows before filling fields reflectively.
	 */
	public SaveFile() {
	}

	/**
	 * Reads fields in exactly the order and types writeToParcel writes them. Adding, removing or
	 * reordering one field in either method shifts every later value, so reading versionCode
	 * before versionName would consume a string slot as an int.
	 */
	SaveFile(Parcel parcel) {
		id = parcel.readString();
		title = parcel.readString();
		gameId = parcel.readString();
		gameAppId = parcel.readString();

		appName = parcel.readString();
		packageName = parcel.readString();
		versionName = parcel.readString();
		versionCode = parcel.readInt();
		author = parcel.readString();
		shortDesc = parcel.readString();
		description = parcel.readString();
		icon = parcel.readString();
		size = parcel.readLong();

		downloadCount = parcel.readString();
		downloadPath = parcel.readString();
		uid = parcel.readInt();
		mail = parcel.readString();
		localPath = parcel.readString();
		date = parcel.readString();
		type = parcel.readInt();
		downloaderVersion = parcel.readLong();
		appRootModifyData = parcel.readString();

		language = parcel.readString();
		categoryTitle = parcel.readString();
		model = parcel.readString();
		dateTimeMillis = parcel.readLong();

		iconCachePath = parcel.readString();
		md5 = parcel.readString();
		baiduUrl = parcel.readString();
		datetime = parcel.readString();
		userIcon = parcel.readString();

	}
	
	public String getUserIcon() {
		return userIcon;
	}
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getGameAppId() {
		return gameAppId;
	}
	public void setGameAppId(String gameAppId) {
		this.gameAppId = gameAppId;
	}
	public String getIconCachePath() {
		return iconCachePath;
	}

	public void setIconCachePath(String iconCachePath) {
		this.iconCachePath = iconCachePath;
	}

	public void setDownloaderVersion(int downloaderVersion) {
		this.downloaderVersion = downloaderVersion;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	/**
	 * Stores the empty string back into the field, so a later database write or Parcel sends ""
	 * instead of null; the other defaulting getters behave the same way.
	 */
	public String getBaiduUrl() {
		if (baiduUrl == null) {
			baiduUrl = "";
		}
		return baiduUrl;
	}

	public void setBaiduUrl(String baiduUrl) {
		this.baiduUrl = baiduUrl;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public long getDateTimeMillis() {
		return dateTimeMillis;
	}

	public void setDateTimeMillis(long dateTimeMillis) {
		this.dateTimeMillis = dateTimeMillis;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getAppRootModifyData() {
		return appRootModifyData;
	}

	public void setAppRootModifyData(String appRootModifyData) {
		this.appRootModifyData = appRootModifyData;
	}

	/**
	 * Returns the raw shared type value, not a boolean; setDownloadOver, setType and setTaskType
	 * all write this same field.
	 */
	public int isDownloadOver() {
		return type;
	}

	public void setDownloadOver(int downloadOver) {
		type = downloadOver;
	}

	public String getDate() {
		if (date == null) {
			date = "";
		}
		return date;
	}

	public void setDate(String submittedDate) {
		date = submittedDate;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getMail() {
		if (mail == null) {
			mail = "";
		}
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	/**
	 * Unlike getSavePath, which returns the same field as is, this replaces null with "".
	 */
	public String getLocalPath() {
		if (localPath == null) {
			localPath = "";
		}
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getId() {
		if (id == null) {
			id = "";
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		if (title == null) {
			title = "";
		}
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAppName() {
		if (appName == null) {
			appName = "";
		}
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		if (packageName == null) {
			packageName = "";
		}
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersionName() {
		if (versionName == null) {
			versionName = "";
		}
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getAuthor() {
		if (author == null) {
			author = "";
		}
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getShortDesc() {
		if (shortDesc == null) {
			shortDesc = "";
		}
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getDescription() {
		if (description == null) {
			description = "";
		}
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		if (icon == null) {
			icon = "";
		}
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	/**
	 * Hashes md5 alone to stay consistent with equals; a null md5 gives 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((md5 == null) ? 0 : md5.hashCode());
		return result;
	}

	/**
	 * Equal only when both objects have exactly the same class and both md5 values are null or
	 * equal; every other field is ignored, so changing md5 after putting an instance in a HashSet
	 * or HashMap strands the entry.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SaveFile other = (SaveFile) obj;
		if (md5 == null) {
			if (other.md5 != null) {
				return false;
			}
		} else if (!md5.equals(other.md5)) {
			return false;
		}
		return true;
	}

	/**
	 * Exposes localPath for the download interface without the null default that getLocalPath
	 * applies, so this can return null.
	 */
	@Override
	public String getSavePath() {
		return localPath;
	}

	@Override
	public void setSavePath(String path) {
		localPath = path;
	}

	@Override
	public long getContentlength() {
		return 0;
	}

	@Override
	public void setContentlength(long size) {
	}

	@Override
	public long getDownloaderVersion() {
		return 0;
	}

	@Override
	public void setDownloaderVersion(long version) {
	}

	/**
	 * Persisted and parceled like the fields above; it backs getType, getTaskType and
	 * isDownloadOver.
	 */
	@DatabaseField
	private int type;

	@Override
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getType() {
		return type;
	}
	/**
	 * Backs both getDownloadPath and getURL, so setURL and setDownloadPath overwrite each other.
	 */
	@DatabaseField
	private String downloadPath;
	@Override
	public String getDownloadPath() {
		return downloadPath;
	}
	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}
	@Override
	public int getDriveType() {
		return 0;
	}
	public int getTaskType() {
		return type;
	}
	public void setTaskType(int taskType) {
		type = taskType;
	}
	public String getURL() {
		return downloadPath;
	}
	public void setURL(String url) {
		downloadPath = url;
	}
	/**
	 * Reads size, the same field as getSize, so setContentLength and setSize overwrite each other.
	 */
	public long getContentLength() {
		return size;
	}
	public void setContentLength(long contentLength) {
		size = contentLength;
	}
	public void setDownloadStartTime(long startTime) {
	}
	public long getDownloadStartTime() {
		return 0;
	}
	@Override
	public boolean needLoadUrl() {
		return false;
	}
	@Override
	public String getDriveUrl() {
		return null;
	}
	/**
	 * An empty array rather than null lets callers loop over the result without a null check.
	 */
	@Override
	public String[] getDrives() {
		return new String[] {};
	}
	@Override
	public String getRealurl() {
		return null;
	}
	@Override
	public void setRealurl(String realurl) {
	}
	/**
	 * Returns packageName without the null-to-empty default of getPackageName, so it can be null.
	 */
	@Override
	public String getPackagename() {
		return packageName;
	}
	@Override
	public long getDriveTime() {
		return 0;
	}
	@Override
	public void setDriveTime(long driveTime) {
		
	}
	@Override
	public void setDownloadUseTime(long useTime) {
	}
	@Override
	public long getDownloadUseTime() {
		return 0;
	}
	@Override
	public Object getKey() {
		return md5;
	}
	public String getDownloadKey() {
		return md5;
	}
	/**
	 * Writes md5 directly, so it changes the primary key and the results of equals and hashCode.
	 */
	public void setDownloadKey(String key) {
		md5 = key;
	}
	@DatabaseField
	private String description;
	@DatabaseField
	private String downloadCount;
	@Override
	public void setOperateTime(long time) {
	}
	@Override
	public long getOperateTime() {
		return 0;
	}
	@Override
	public void setSession(String session) {
		
	}
	@Override
	public String getSession() {
		return null;
	}
	public void setPackagename(String packagename) {
		packageName = packagename;
	}
	@Override
	public String getDefaultDownloadPath() {
		return null;
	}
	@Override
	public String getFileType() {
		return null;
	}
	@Override
	public Downloadable getItem() {
		return null;
	}
	/**
	 * Zero means the Parcel holds no file descriptors; only strings and numbers are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The order and types here form the layout the Parcel constructor reads back, so keep both
	 * lists in step. writeString accepts null, so null fields come back as null, not "".
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(title);
		out.writeString(gameId);
		out.writeString(gameAppId);

		out.writeString(appName);
		out.writeString(packageName);
		out.writeString(versionName);

		out.writeInt(versionCode);
		out.writeString(author);
		out.writeString(shortDesc);
		out.writeString(description);
		out.writeString(icon);
		out.writeLong(size);
		out.writeString(downloadCount);
		out.writeString(downloadPath);
		out.writeInt(uid);
		out.writeString(mail);
		out.writeString(localPath);
		out.writeString(date);
		out.writeInt(type);
		out.writeLong(downloaderVersion);
		out.writeString(appRootModifyData);

		out.writeString(language);
		out.writeString(categoryTitle);
		out.writeString(model);
		out.writeLong(dateTimeMillis);

		out.writeString(iconCachePath);
		out.writeString(md5);
		out.writeString(baiduUrl);
		out.writeString(datetime);
		out.writeString(userIcon);

	}
}
