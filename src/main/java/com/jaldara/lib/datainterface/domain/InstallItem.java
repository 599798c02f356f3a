package com.jaldara.lib.datainterface.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 接口返回的应用对象
 */
@DatabaseTable
@SuppressWarnings("deprecation")
public class InstallItem implements Parcelable, Downloadable, Serializable {

	/**
	 * Fixed so instances stored with Java serialization stay readable after fields are added or
	 * reordered.
	 */
	private static final long serialVersionUID = 5014948001212858707L;

	/**
	 * Android requires this public static CREATOR field to rebuild items passed through a Parcel;
	 * it delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator<InstallItem>() {
		@Override
		public InstallItem createFromParcel(Parcel in) {
			return new InstallItem(in);
		}

		@Override
		public InstallItem[] newArray(int size) {
			return new InstallItem[size];
		}
	};

	@DatabaseField
	private long id;
	@DatabaseField
	private int fromid;
	@DatabaseField
	private int versioncode;
	@DatabaseField
	private int categoryid;
	@DatabaseField
	@Viewable(tag = "downloadcount")
	private Integer downloadscount;
	@DatabaseField
	private boolean online;
	@DatabaseField
	private boolean havegifts;
	@DatabaseField
	private String discussionArea;
	@DatabaseField
	private String packagename;
	@DatabaseField
	private String updatetime;
	@DatabaseField
	@Viewable(tag = "version")
	private String version;
	/**
	 * appid is the table's primary key, so saving an item with an existing appid replaces that
	 * row. equals, hashCode and getKey all use it too.
	 */
	@DatabaseField(id = true)
	private Long appid;
	@DatabaseField
	@Viewable(tag = "title")
	private String title;
	@DatabaseField
	@Viewable(tag = "icon")
	private String iconpath;
	@DatabaseField
	private int price;
	@DatabaseField
	private String info;
	@DatabaseField
	private String splashhd;
	@DatabaseField
	private String banner;
	@DatabaseField
	@Viewable(tag = "size", type = AttrType.SIZE)
	private Long size;
	@DatabaseField
	private int datapackcount;
	@DatabaseField
	@Viewable(tag = "language")
	private String language;
	@DatabaseField
	private long downloaderVersion;
	@DatabaseField
	private int type;
	@DatabaseField
	private Integer topicid;
	@DatabaseField
	private int commentcount;
	@DatabaseField
	private long patchsize;
	@DatabaseField
	private Long gid;
	@DatabaseField
	private String category;
	@DatabaseField
	private boolean updated;
	@DatabaseField
	private boolean newest;
	@DatabaseField
	private boolean needLoadUrl;
	@DatabaseField
	private boolean havead;
	@DatabaseField
	private String adsTitle;
	@DatabaseField
	private boolean requireGoogleMarket;
	@DatabaseField
	private boolean requireInternet;
	@DatabaseField
	@Deprecated
	private String drive_baidu;
	@DatabaseField
	private int driveType;
	@DatabaseField
	private long driveTime;
	@DatabaseField
	private int good;
	@DatabaseField
	private int worse;
	@DatabaseField
	private long oprateTime;
	@DatabaseField
	private String session;
	@DatabaseField
	private String attention;
	@DatabaseField
	private int historyVersionCount;
	@DatabaseField
	private int indexflags;
	@DatabaseField
	private int indexflagsorder;
	@DatabaseField
	private boolean bigGame;
	@DatabaseField
	private String fileType;

	/**
	 * Not a database column, so it always loads as -1 from the table. Only the Parcel carries it.
	 */
	private int adaptation = -1;


	/**
	 * @return gid
	 */
	public Long getGid() {
		return gid;
	}

	/**
	 * @param gid
	 *            the gid to set
	 */
	public void setGid(Long gid) {
		this.gid = gid;
	}

	@DatabaseField
	private String weburl;
	@DatabaseField
	@Deprecated
	private int requireLoginAccount;
	@DatabaseField
	private int driveCount;
	@DatabaseField
	private int screenCount;
	@DatabaseField
	private String description;

	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] screenshot;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] smallscreenshot;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private DownloadPaths[] downloadPaths;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private GameTag[] gameTags;

	@DatabaseField(dataType = DataType.SERIALIZABLE)
	@Deprecated
	private String[] drives;
	@DatabaseField
	private String signature;

	/**
	 * These transient fields hold per-screen download state. Java serialization skips them, and
	 * none of them is a database column. Only error and errorMessage are written to the Parcel;
	 * the others restart at false or 0.
	 */
	private transient boolean stoped;
	private transient int flag;
	private transient int error;
	private transient String errorMessage;
	private transient boolean checked;

	/**
	 * @param packagename
	 */
	public InstallItem(String packagename) {
		super();
		this.packagename = packagename;
	}

	public InstallItem() {
		super();
	}

	/**
	 * @param in
	 */
	public InstallItem(Parcel in) {
		// Nullable wrappers come back as 0 instead of null: appid, size, topicid, downloadscount
		// and comment. An item sent with no appid arrives with appid 0. It then no longer equals
		// the original, and its database key is different.
		taskId = in.readLong();
		source = in.readLong();
		downloadUseTime = in.readLong();
		downloadStartTime = in.readLong();
		appid = in.readLong();
		size = in.readLong();
		id = in.readLong();
		downloaderVersion = in.readLong();
		contentlength = in.readLong();
		requireGooglePlay = in.readInt();
		neglect = in.readInt() == 1;
		requireLoginAccount = in.readInt();
		topicid = in.readInt();
		fromid = in.readInt();
		versioncode = in.readInt();
		categoryid = in.readInt();
		error = in.readInt();
		adaptation = in.readInt();
		datapackcount = in.readInt();
		downloadscount = in.readInt();
		comment = in.readInt();
		screenCount = in.readInt();
		driveCount = in.readInt();
		// Many strings are written as "" when null, so after a round trip they are empty rather
		// than null. Examples are language, splash and updatetime. Callers that test for null see
		// a different result.
		title = in.readString();
		language = in.readString();
		hdiconpath = in.readString();
		splash = in.readString();
		// tag appears twice in the write sequence, so it is read twice here to keep the positions
		// aligned. The second read is the one that remains.
		tag = in.readString();
		savePath = in.readString();
		description = in.readString();
		apkpath = in.readString();
		iconpath = in.readString();
		packagename = in.readString();
		version = in.readString();
		drive_baidu = in.readString();
		updatetime = in.readString();
		background = in.readString();
		feature = in.readString();
		newContent = in.readString();
		video = in.readString();
		tag = in.readString();
		errorMessage = in.readString();
		weburl = in.readString();
		splashhd = in.readString();
		session = in.readString();
		attention = in.readString();
		updateContent = in.readString();
		category = in.readString();
		realurl = in.readString();
		banner = in.readString();
		historyVersionCount = in.readInt();
		indexflags = in.readInt();
		indexflagsorder = in.readInt();
		corver = in.readString();
		updated = in.readInt() == 1;
		newest = in.readInt() == 1;
		bigGame = in.readInt() == 1;
		havead = in.readInt() == 1;
		requireGoogleMarket = in.readInt() == 1;
		requireInternet = in.readInt() == 1;
		// The reader takes screenCount strings for screenshot and again for smallscreenshot;
		// writeToParcel writes exactly that many for each, padding a shorter array with null.
		if (screenCount != 0) {
			screenshot = new String[screenCount];
			for (int i = 0; i < screenCount; i++) {
				screenshot[i] = in.readString();
			}
		}
		// Uses the same count as screenshot, so no separate count for smallscreenshot exists on
		// the wire.
		if (screenCount != 0) {
			smallscreenshot = new String[screenCount];
			for (int i = 0; i < screenCount; i++) {
				smallscreenshot[i] = in.readString();
			}
		}
		// drives is read only when driveCount is nonzero. setDrives keeps that count equal to the
		// array length.
		if (driveCount != 0) {
			drives = new String[driveCount];
			for (int i = 0; i < driveCount; i++) {
				drives[i] = in.readString();
			}
		}

		rating = in.readFloat();
		commentcount = in.readInt();
		good = in.readInt();
		worse = in.readInt();
		oprateTime = in.readLong();
		fileType = in.readString();
		defaultDownloadPath = in.readString();
		adsTitle = in.readString();
		online = in.readInt() == 1;
		havegifts = in.readInt() == 1;
		discussionArea = in.readString();
		// The writer never sends null here, so these come back as arrays, empty if the sender had
		// none.
		downloadPaths = (DownloadPaths[]) in.readSerializable();
		gameTags = (GameTag[]) in.readSerializable();
		signature = in.readString();
		// bigGame is written a second time after signature, so it is read again here. This second
		// value overwrites the one read earlier.
		bigGame = in.readInt() == 1 ? true : false;
		type = in.readInt();
		driveType = in.readInt();
		driveTime = in.readLong();
		needLoadUrl = in.readInt() == 1;
	}

	public int getIndexflagsorder() {
		return indexflagsorder;
	}

	public void setIndexflagsorder(int indexflagsorder) {
		this.indexflagsorder = indexflagsorder;
	}

	/**
	 * @return the price
	 */
	public int getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * @return the 应用详情（除介绍之外的其它信息）
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @param value
	 *            应用详情（除介绍之外的其它信息）
	 */
	public void setInfo(String value) {
		this.info = value;
	}

	public void setScreenCount(int screenCount) {
		this.screenCount = screenCount;
	}

	public void setDriveCount(int driveCount) {
		this.driveCount = driveCount;
	}

	public void setBigGame(boolean bigGame) {
		this.bigGame = bigGame;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public int getHistoryVersionCount() {
		return historyVersionCount;
	}

	public void setHistoryVersionCount(int historyVersionCount) {
		this.historyVersionCount = historyVersionCount;
	}

	/**
	 * @return the indexflags
	 */
	public int getIndexflags() {
		return indexflags;
	}

	/**
	 * @param indexflags
	 *            the indexflags to set
	 */
	public void setIndexflags(int indexflags) {
		this.indexflags = indexflags;
	}

	/**
	 * @return the updated
	 */
	public boolean isUpdated() {
		return updated;
	}

	/**
	 * @param updated
	 *            the updated to set
	 */
	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	/**
	 * @return the newest
	 */
	public boolean isNewest() {
		return newest;
	}

	/**
	 * @param newest
	 *            the newest to set
	 */
	public void setNewest(boolean newest) {
		this.newest = newest;
	}

	public boolean isBigGame() {
		return bigGame;
	}

	/**
	 * @return the downloadPaths
	 */
	public DownloadPaths[] getDownloadPaths() {
		return downloadPaths;
	}

	/**
	 * @param downloadPaths
	 *            the downloadPaths to set
	 */
	public void setDownloadPaths(DownloadPaths[] downloadPaths) {
		this.downloadPaths = downloadPaths;
	}

	/**
	 * @return the gameTags
	 */
	public GameTag[] getGameTags() {
		return gameTags;
	}

	/**
	 * @param gameTags
	 *            the gameTags to set
	 */
	public void setGameTags(GameTag[] gameTags) {
		this.gameTags = gameTags;
	}

	public long getPatchsize() {
		return patchsize;
	}

	/**
	 * @param patchsize
	 */
	public void setPatchsize(long patchsize) {
		this.patchsize = patchsize;
	}

	public boolean isHavead() {
		return havead;
	}

	/**
	 * @param havead
	 *            the havead to set
	 */
	public void setHavead(boolean havead) {
		this.havead = havead;
	}

	/**
	 * @return the requireGoogleMarket
	 */
	public boolean isRequireGoogleMarket() {
		return requireGoogleMarket;
	}

	/**
	 * @param requireGoogleMarket
	 *            the requireGoogleMarket to set
	 */
	public void setRequireGoogleMarket(boolean requireGoogleMarket) {
		this.requireGoogleMarket = requireGoogleMarket;
	}

	/**
	 * @return the requireInternet
	 */
	public boolean isRequireInternet() {
		return requireInternet;
	}

	/**
	 * @param requireInternet
	 *            the requireInternet to set
	 */
	public void setRequireInternet(boolean requireInternet) {
		this.requireInternet = requireInternet;
	}

	/**
	 * @return the adaptation
	 * @uml.property name="adaptation"
	 */
	public int getAdaptation() {
		return adaptation;
	}

	/**
	 * @return the corver
	 */
	public String getCorver() {
		return corver;
	}

	/**
	 * @param corver
	 *            the corver to set
	 */
	public void setCorver(String corver) {
		this.corver = corver;
	}

	/**
	 * @param adaptation
	 *            the adaptation to set
	 * @uml.property name="adaptation"
	 */
	public void setAdaptation(int adaptation) {
		this.adaptation = adaptation;
	}

	/**
	 * @return the driveTime
	 */
	@Override
	public long getDriveTime() {
		return driveTime;
	}

	/**
	 * @param driveTime
	 *            the driveTime to set
	 */
	@Override
	public void setDriveTime(long driveTime) {
		this.driveTime = driveTime;
	}

	/**
	 * @return the oprateTime
	 */
	public long getOprateTime() {
		return oprateTime;
	}

	/**
	 * @param oprateTime
	 *            the oprateTime to set
	 */
	public void setOprateTime(long oprateTime) {
		this.oprateTime = oprateTime;
	}

	/**
	 * @return the neglect
	 */
	public boolean isNeglect() {
		return neglect;
	}

	/**
	 * @param neglect
	 *            the neglect to set
	 */
	public void setNeglect(boolean neglect) {
		this.neglect = neglect;
	}

	@DatabaseField
	private String realurl;

	/**
	 * @return the realurl
	 */
	@Override
	public String getRealurl() {
		return realurl;
	}

	/**
	 * @param realurl
	 *            the realurl to set
	 */
	@Override
	public void setRealurl(String realurl) {
		this.realurl = realurl;
	}

	/**
	 * @return the driveType
	 */
	@Override
	public int getDriveType() {
		return driveType;
	}

	/**
	 * @param driveType
	 *            the driveType to set
	 */
	public void setDriveType(int driveType) {
		this.driveType = driveType;
	}

	/**
	 * @return the userid
	 */
	public long getUserid() {
		return userid;
	}

	/**
	 * @return the drives
	 */
	@Override
	public String[] getDrives() {
		return drives;
	}

	/**
	 * @param drives
	 *            the drives to set
	 */
	public void setDrives(String[] drives) {
		this.drives = drives;
		// Keeps driveCount equal to the array length, because the Parcel format uses driveCount to
		// know how many drive strings follow. A null array gives a count of 0.
		driveCount = drives != null ? drives.length : 0;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(long userid) {
		this.userid = userid;
	}

	/**
	 * @return the opinioncode
	 */
	public int getOpinioncode() {
		return opinioncode;
	}

	/**
	 * @param opinioncode
	 *            the opinioncode to set
	 */
	public void setOpinioncode(int opinioncode) {
		this.opinioncode = opinioncode;
	}

	/**
	 * @return the good
	 */
	public int getGood() {
		return good;
	}

	/**
	 * @param good
	 *            the good to set
	 */
	public void setGood(int good) {
		this.good = good;
	}

	/**
	 * @return the worse
	 */
	public int getWorse() {
		return worse;
	}

	/**
	 * @param worse
	 *            the worse to set
	 */
	public void setWorse(int worse) {
		this.worse = worse;
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @param category
	 *            the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @return the commentcount
	 */
	public int getCommentcount() {
		return commentcount;
	}

	/**
	 * @param commentcount
	 *            the commentcount to set
	 */
	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

	/**
	 * @return the attention
	 */
	public String getAttention() {
		return attention;
	}

	/**
	 * @param attention
	 *            the attention to set
	 */
	public void setAttention(String attention) {
		this.attention = attention;
	}

	/**
	 * @return the downloadStartTime
	 */
	public long getDownloadStartTime() {
		return downloadStartTime;
	}

	/**
	 * @param downloadStartTime
	 *            the downloadStartTime to set
	 */
	public void setDownloadStartTime(long downloadStartTime) {
		this.downloadStartTime = downloadStartTime;
	}

	/**
	 * @return the session
	 */
	@Override
	public String getSession() {
		return session;
	}

	/**
	 * @param session
	 *            the session to set
	 */
	@Override
	public void setSession(String session) {
		this.session = session;
	}

	/**
	 * @return the splashhd
	 */
	public String getSplashhd() {
		return splashhd;
	}

	/**
	 * @param splashhd
	 *            the splashhd to set
	 */
	public void setSplashhd(String splashhd) {
		this.splashhd = splashhd;
	}

	/**
	 * @return the taskId
	 */
	public long getTaskId() {
		return taskId;
	}

	/**
	 * @param taskId
	 *            the taskId to set
	 */
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	/**
	 * @return the source
	 */
	public long getSource() {
		return source;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(long source) {
		this.source = source;
	}

	/**
	 * @return the weburl
	 */
	public String getWeburl() {
		return weburl;
	}

	/**
	 * @param weburl
	 *            the weburl to set
	 */
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	/**
	 * @return the drive_baidu
	 */
	public String getDrive_baidu() {
		return drive_baidu;
	}

	/**
	 * @param drive_baidu
	 *            the drive_baidu to set
	 */
	public void setDrive_baidu(String drive_baidu) {
		this.drive_baidu = drive_baidu;
	}

	/**
	 * @return the requireGooglePlay
	 */
	public int getRequireGooglePlay() {
		return requireGooglePlay;
	}

	/**
	 * @param requireGooglePlay
	 *            the requireGooglePlay to set
	 */
	public void setRequireGooglePlay(int requireGooglePlay) {
		this.requireGooglePlay = requireGooglePlay;
	}

	/**
	 * @return the requireLoginAccount
	 */
	public int getRequireLoginAccount() {
		return requireLoginAccount;
	}

	/**
	 * @param requireLoginAccount
	 *            the requireLoginAccount to set
	 */
	public void setRequireLoginAccount(int requireLoginAccount) {
		this.requireLoginAccount = requireLoginAccount;
	}

	/**
	 * @return the datapackcount
	 */
	public int getDatapackcount() {
		return datapackcount;
	}

	/**
	 * @param datapackcount
	 *            the datapackcount to set
	 */
	public void setDatapackcount(int datapackcount) {
		this.datapackcount = datapackcount;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the downloaderVersion
	 */
	@Override
	public long getDownloaderVersion() {
		return downloaderVersion;
	}

	/**
	 * @param downloaderVersion
	 *            the downloaderVersion to set
	 */
	@Override
	public void setDownloaderVersion(long downloaderVersion) {
		this.downloaderVersion = downloaderVersion;
	}

	/**
	 * @return the contentlength
	 */
	@Override
	public long getContentlength() {
		return contentlength;
	}

	/**
	 * @param contentlength
	 *            the contentlength to set
	 */
	@Override
	public void setContentlength(long contentlength) {
		this.contentlength = contentlength;
	}

	/**
	 * @return the 版本编号
	 */
	public int getVersioncode() {
		return versioncode;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	/**
	 * @param versioncode
	 *            要设置的 版本编号
	 */
	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	/**
	 * @return the 停止
	 */
	@Cachable(false)
	public boolean isStoped() {
		return stoped;
	}

	/**
	 * @param stoped
	 *            要设置的 停止
	 */
	@Cachable(false)
	public void setStoped(boolean stoped) {
		this.stoped = stoped;
	}

	/**
	 * @return the 标记
	 */
	@Cachable(false)
	public int getFlag() {
		return flag;
	}

	/**
	 * @param flag
	 *            要设置的 标记
	 */
	@Cachable(false)
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * @return the 选中
	 */
	@Cachable(false)
	public boolean isChecked() {
		return checked;
	}

	/**
	 * @param checked
	 *            要设置的 选中
	 */
	@Cachable(false)
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * @return the 类别编号
	 */
	public int getCategoryid() {
		return categoryid;
	}

	/**
	 * @param categoryid
	 *            要设置的 类别编号
	 */
	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	/**
	 * @return the 类型
	 */
	@Override
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            要设置的 类型
	 */
	@Override
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the 标签
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @return the background
	 */
	public String getBackground() {
		return background;
	}

	/**
	 * @param background
	 *            the background to set
	 */
	public void setBackground(String background) {
		this.background = background;
	}

	/**
	 * @return the feature
	 */
	public String getFeature() {
		return feature;
	}

	/**
	 * @param feature
	 *            the feature to set
	 */
	public void setFeature(String feature) {
		this.feature = feature;
	}

	/**
	 * @return the newContent
	 */
	public String getNewContent() {
		return newContent;
	}

	/**
	 * @param newContent
	 *            the newContent to set
	 */
	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}

	/**
	 * @return the topicid
	 */
	public Integer getTopicid() {
		return topicid;
	}

	/**
	 * @param topicid
	 *            the topicid to set
	 */
	public void setTopicid(Integer topicid) {
		this.topicid = topicid;
	}

	/**
	 * @return the 应用ID
	 */
	public Long getAppid() {
		return appid;
	}

	/**
	 * @param appid
	 *            要设置的 应用ID
	 */
	public void setAppid(Long appid) {
		this.appid = appid;
	}

	/**
	 * @return the 更新信息
	 */
	public String getUpdateContent() {
		return updateContent;
	}

	/**
	 * @param updateContent
	 *            要设置的 更新信息
	 */
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	/**
	 * @return the 视频
	 */
	public String getVideo() {
		return video;
	}

	/**
	 * @param video
	 *            要设置的 视频
	 */
	public void setVideo(String video) {
		this.video = video;
	}

	/**
	 * @return the 启动图（标清）
	 */
	public String getSplash() {
		return splash;
	}

	/**
	 * @param splash
	 *            要设置的 启动图（标清）
	 */
	public void setSplash(String splash) {
		this.splash = splash;
	}

	/**
	 * @return the 高清图标
	 */
	public String getHdiconpath() {
		return hdiconpath;
	}

	/**
	 * @param hdiconpath
	 *            要设置的 高清图标
	 */
	public void setHdiconpath(String hdiconpath) {
		this.hdiconpath = hdiconpath;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param id
	 *            要设置的 id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return 应用来源
	 */
	public int getFromid() {
		return fromid;
	}

	/**
	 * @param fromid
	 *            要设置的 应用来源
	 */
	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	/**
	 * @param tag
	 *            要设置的 标签
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @return the 应用名称
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the comment
	 */
	public Integer getComment() {
		return comment;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(Integer comment) {
		this.comment = comment;
	}

	/**
	 * @param title
	 *            要设置的 应用名称
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the 大小（字节）
	 */
	public Long getSize() {
		return size;
	}

	/**
	 * @param size
	 *            要设置的 大小（字节）
	 */
	public void setSize(Long size) {
		this.size = size;
	}

	/**
	 * @return the 版本号
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            要设置的 版本号
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the 下载次数
	 */
	public Integer getDownloadscount() {
		return downloadscount;
	}

	/**
	 * @param downloadscount
	 *            要设置的 下载次数
	 */
	public void setDownloadscount(Integer downloadscount) {
		this.downloadscount = downloadscount;
	}

	/**
	 * @return the 更新日期
	 */
	public String getUpdatetime() {
		return updatetime;
	}

	/**
	 * @param updatetime
	 *            要设置的 更新日期
	 */
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * @return the 应用介绍
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            要设置的 应用介绍
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the 效果预览
	 */
	public String[] getScreenshot() {
		return screenshot;
	}

	/**
	 * @param screenshot
	 *            要设置的 效果预览
	 */
	public void setScreenshot(String[] screenshot) {
		this.screenshot = screenshot;
		// Keeps screenCount equal to the screenshot length; the Parcel reader relies on it for
		// both screenshot arrays. A null array gives a count of 0.
		screenCount = screenshot != null ? screenshot.length : 0;
	}

	/**
	 * @return the 小图
	 */
	public String[] getSmallscreenshot() {
		return smallscreenshot;
	}

	/**
	 * @param smallscreenshot
	 *            要设置的 小图
	 */
	public void setSmallscreenshot(String[] smallscreenshot) {
		this.smallscreenshot = smallscreenshot;
		// The count is taken from screenshot, not from the array just set. Setting smallscreenshot
		// alone leaves screenCount tied to screenshot.
		screenCount = screenshot != null ? screenshot.length : 0;
	}

	/**
	 * @return the 下载地址
	 */
	public String getApkpath() {
		return apkpath;
	}

	/**
	 * @param apkpath
	 *            要设置的 下载地址
	 */
	public void setApkpath(String apkpath) {
		this.apkpath = apkpath;
	}

	/**
	 * @return the 图标地址
	 */
	public String getIconpath() {
		return iconpath;
	}

	/**
	 * @param iconpath
	 *            要设置的 图标地址
	 */
	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	/**
	 * @return the 包名
	 */
	@Override
	public String getPackagename() {
		return packagename;
	}

	/**
	 * @param packagename
	 *            要设置的 包名
	 */
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	/**
	 * @return the 下载用时
	 */
	@Override
	public long getDownloadUseTime() {
		return downloadUseTime;
	}

	/**
	 * @param downloadUseTime
	 *            要设置的 下载用时
	 */
	@Override
	public void setDownloadUseTime(long downloadUseTime) {
		this.downloadUseTime = downloadUseTime;
	}

	/**
	 * @return the savePath
	 */
	@Override
	public String getSavePath() {
		return savePath;
	}

	/**
	 * @param savePath
	 *            the savePath to set
	 */
	@Override
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * @return the rating
	 */
	public Float getRating() {
		return rating;
	}

	/**
	 * @param rating
	 *            the rating to set
	 */
	public void setRating(Float rating) {
		this.rating = rating;
	}

	/**
	 * @return the error
	 */
	public int getError() {
		return error;
	}

	/**
	 * @param error
	 *            the error to set
	 */
	public void setError(int error) {
		this.error = error;
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @param errorMessage
	 *            the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setNeedLoadUrl(boolean needLoadUrl) {
		this.needLoadUrl = needLoadUrl;
	}

	public String getAdsTitle() {
		return adsTitle;
	}

	public void setAdsTitle(String adsTitle) {
		this.adsTitle = adsTitle;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isHavegifts() {
		return havegifts;
	}

	public void setHavegifts(boolean havegifts) {
		this.havegifts = havegifts;
	}

	public String getDiscussionArea() {
		return discussionArea;
	}

	public void setDiscussionArea(String discussionArea) {
		this.discussionArea = discussionArea;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order defines the Parcel format read by the Parcel constructor; any change here
	 * must be mirrored there. Nulls are replaced by 0, "" or empty arrays so the reader never
	 * meets a missing slot. Some strings, such as title and description, are written as they are
	 * and may stay null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int i;
		dest.writeLong(taskId);
		dest.writeLong(source);
		dest.writeLong(downloadUseTime);
		dest.writeLong(downloadStartTime);
		// A null appid is written as 0. The receiver therefore gets key 0, not null.
		dest.writeLong(appid == null ? 0 : appid);
		dest.writeLong(size == null ? 0 : size);
		dest.writeLong(id);
		dest.writeLong(downloaderVersion);
		dest.writeLong(contentlength);
		dest.writeInt(requireGooglePlay);
		dest.writeInt(neglect ? 1 : 0);
		dest.writeInt(requireLoginAccount);
		dest.writeInt(topicid == null ? 0 : topicid);
		dest.writeInt(fromid);
		dest.writeInt(versioncode);
		dest.writeInt(categoryid);
		dest.writeInt(error);
		dest.writeInt(adaptation);
		dest.writeInt(datapackcount);
		dest.writeInt(downloadscount == null ? 0 : downloadscount);
		dest.writeInt(comment == null ? 0 : comment);
		// These counts tell the reader how many screenshot and drive strings follow. The array
		// loops below must write exactly this many each.
		dest.writeInt(screenCount);
		dest.writeInt(driveCount);
		dest.writeString(title);
		dest.writeString(language == null ? "" : language);
		dest.writeString(hdiconpath);
		dest.writeString(splash == null ? "" : splash);
		dest.writeString(tag == null ? "" : tag);
		dest.writeString(savePath);
		dest.writeString(description);
		dest.writeString(apkpath);
		dest.writeString(iconpath);
		dest.writeString(packagename);
		dest.writeString(version);
		dest.writeString(drive_baidu);
		dest.writeString(updatetime == null ? "" : updatetime);
		dest.writeString(background == null ? "" : background);
		dest.writeString(feature == null ? "" : feature);
		dest.writeString(newContent == null ? "" : newContent);
		dest.writeString(video == null ? "" : video);
		// tag is written a second time here. The reader expects both copies.
		dest.writeString(tag == null ? "" : tag);
		dest.writeString(errorMessage == null ? "" : errorMessage);
		dest.writeString(weburl == null ? "" : weburl);
		dest.writeString(splashhd == null ? "" : splashhd);
		dest.writeString(session == null ? "" : session);
		dest.writeString(attention == null ? "" : attention);
		dest.writeString(updateContent == null ? "" : updateContent);
		dest.writeString(category == null ? "" : category);
		dest.writeString(realurl == null ? "" : realurl);
		dest.writeString(banner == null ? "" : banner);
		dest.writeInt(historyVersionCount);
		dest.writeInt(indexflags);
		dest.writeInt(indexflagsorder);
		dest.writeString(corver == null ? "" : corver);
		dest.writeInt(updated ? 1 : 0);
		dest.writeInt(newest ? 1 : 0);
		dest.writeInt(bigGame ? 1 : 0);
		dest.writeInt(havead ? 1 : 0);
		dest.writeInt(requireGoogleMarket ? 1 : 0);
		dest.writeInt(requireInternet ? 1 : 0);
		// The screenshot loops write exactly screenCount strings each, padding missing entries with
		// null. The drives loop stops at the array length; setDrives keeps the count equal.
		for (i = 0; i < screenCount; i++) {
			dest.writeString(screenshot != null && i < screenshot.length ? screenshot[i] : null);
		}

		for (i = 0; i < screenCount; i++) {
			dest.writeString(smallscreenshot != null && i < smallscreenshot.length ? smallscreenshot[i] : null);
		}

		for (i = 0; drives != null && i < drives.length; i++) {
			dest.writeString(drives[i]);
		}

		// A null rating is sent as 0f and comes back as 0, not null.
		dest.writeFloat(rating == null ? 0 : rating);
		dest.writeInt(commentcount);
		dest.writeInt(good);
		dest.writeInt(worse);
		dest.writeLong(oprateTime);
		dest.writeString(fileType);
		dest.writeString(defaultDownloadPath);
		dest.writeString(adsTitle);
		dest.writeInt(online ? 1 : 0);
		dest.writeInt(havegifts ? 1 : 0);
		dest.writeString(discussionArea);
		// Empty arrays are sent instead of null, so the receiver always gets a non-null array.
		dest.writeSerializable(downloadPaths == null ? new DownloadPaths[0] : downloadPaths);
		dest.writeSerializable(gameTags == null ? new GameTag[0] : gameTags);
		dest.writeString(signature);
		// The final bigGame write pairs with the final read in the Parcel constructor; dropping
		// either side misaligns nothing earlier but breaks the reads after it.
		dest.writeInt(bigGame ? 1 : 0);
		dest.writeInt(type);
		dest.writeInt(driveType);
		dest.writeLong(driveTime);
		dest.writeInt(needLoadUrl ? 1 : 0);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "InstallItem [pakcagename=" + packagename + "]";
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (appid == null ? 0 : appid.hashCode());
		return result;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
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
		InstallItem other = (InstallItem) obj;
		if (appid == null) {
			if (other.appid != null) {
				return false;
			}
		} else if (!appid.equals(other.appid)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns drive_baidu, the single deprecated drive field, not the drives array.
	 */
	@Cachable(false)
	@Override
	public String getDriveUrl() {
		return drive_baidu;
	}

	/**
	 * The download path is apkpath, which the Parcel carries even though the field is deprecated.
	 */
	@Cachable(false)
	@Override
	public String getDownloadPath() {
		return apkpath;
	}

	/**
	 * @return
	 * @see com.jaldara.lib.datainterface.domain.Downloadable#getKey()
	 */
	@Override
	public Object getKey() {
		// The download key is appid. It can be null for items built from only a package name.
		return appid;
	}

	/**
	 * @see com.jaldara.lib.datainterface.domain.Downloadable#setOperateTime(long)
	 */
	@Override
	public void setOperateTime(long time) {
		this.oprateTime = time;
	}

	/**
	 * @see com.jaldara.lib.datainterface.domain.Downloadable#getOperateTime()
	 */
	@Override
	public long getOperateTime() {
		return oprateTime;
	}

	public void setDefaultDownloadPath(String savePath) {
		this.defaultDownloadPath = savePath;
	}

	@Override
	public String getDefaultDownloadPath() {
		return defaultDownloadPath;
	}

	/**
	 * Never returns null; a missing file type becomes "". The Parcel still carries the raw field,
	 * which may be null.
	 */
	@Override
	public String getFileType() {
		return this.fileType == null ? "" : this.fileType;
	}

	@Override
	public boolean needLoadUrl() {
		return needLoadUrl;
	}

	/**
	 * The item acts as its own Downloadable payload, so callers get this same instance.
	 */
	@Override
	public Downloadable getItem() {
		return this;
	}

	@DatabaseField
	@Deprecated
	private String tag;
	@DatabaseField
	@Deprecated
	private long taskId;
	@DatabaseField
	@Deprecated
	private long source;

	@Deprecated
	private boolean neglect;
	@DatabaseField
	private long downloadUseTime;
	@DatabaseField
	private long downloadStartTime;
	@DatabaseField
	@Deprecated
	private int requireGooglePlay;
	@DatabaseField
	private long contentlength;
	@DatabaseField
	private String updateContent;
	@DatabaseField
	@Deprecated
	private String video;
	@DatabaseField
	@Deprecated
	private String splash;
	@DatabaseField
	@Deprecated
	private String hdiconpath;
	@DatabaseField
	@Deprecated
	private String background;
	@DatabaseField
	@Deprecated
	private String feature;
	@DatabaseField
	@Deprecated
	private String newContent;
	/**
	 * Not a database column, so it loads as null from the table. Only the Parcel carries it, as 0
	 * when null.
	 */
	private Integer comment;
	@DatabaseField
	private String corver;
	@DatabaseField
	private String savePath;
	@DatabaseField
	@Deprecated
	private String apkpath;
	@DatabaseField
	@Deprecated
	private Float rating;
	/**
	 * userid and opinioncode are neither database columns nor Parcel fields. They live only in
	 * memory and in Java serialization.
	 */
	@Deprecated
	private long userid;
	@Deprecated
	private int opinioncode;
	@DatabaseField
	private String defaultDownloadPath;

}
