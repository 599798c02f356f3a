/*
 * Holds one game or app entry as a single mutable bean that three storage paths share. ORMLite
 * persists the fields marked as columns into a table keyed by appid. Android parcels move the
 * whole object between components through CREATOR, the private Parcel constructor and
 * writeToParcel, and Java serialization covers every non-transient field. The Downloadable
 * overrides expose download state such as save path, session, timings and content length, while
 * getKey, equals and hashCode all rest on appid alone. The parcel read and write sequences must
 * list the fields in the same order, or every value after the first mismatch is read into the
 * wrong field.
 */
package com.jaldara.lib.datainterface.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * No tableName is given, so ORMLite derives the table name from the class name, and renaming the
 * class changes which table it maps to.
 */
@DatabaseTable
public class GameItem implements Parcelable, Downloadable, Serializable {

    /**
     * Android finds this public static field by name when it rebuilds a parcelled GameItem;
     * createFromParcel hands the parcel to the private constructor, which must consume bytes in
     * the order writeToParcel produced them.
     */
    public static final Parcelable.Creator<GameItem> CREATOR = new Parcelable.Creator<GameItem>() {
        public GameItem createFromParcel(Parcel in) {
            return new GameItem(in);
        }

        // Returns an array of nulls of the requested length, as the Parcelable contract expects.
        public GameItem[] newArray(int size) {
            return new GameItem[size];
        }
    };
    /**
     * Fixed so that streams written by Java serialization still match this class after unrelated
     * edits; changing it makes those earlier streams fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5014948001212858707L;
    //-------基本信息
    @DatabaseField(id = true)
    private Long appid;
    @DatabaseField
    private Long gid;
    @DatabaseField
    @Viewable(tag = "icon")
    private String iconpath;
    @DatabaseField
    private String packagename;
    @DatabaseField
    private Integer topicid;
    @DatabaseField
    private long id;
    @DatabaseField
    private int fromid;
    @DatabaseField
    @Viewable(tag = "title")
    private String title;
    @DatabaseField
    @Viewable(tag = "size", type = AttrType.SIZE)
    private Long size;
    /**
     * Has no column annotation, so ORMLite neither stores nor loads it and it stays null after a
     * database load, yet it is still parcelled and Java-serialized.
     */
    private Integer comment;
    @DatabaseField
    @Viewable(tag = "version")
    private String version;
    @DatabaseField
    private int versioncode;
    @DatabaseField
    private boolean havegifts;
    @DatabaseField
    @Viewable(tag = "downloadcount")
    private Integer downloadscount;
    @DatabaseField
    private String category;
    @DatabaseField
    private String updatetime;
    @DatabaseField
    private String updateContent;
    @DatabaseField
    private String discussionArea;
    @DatabaseField
    private String realurl;
    @DatabaseField
    private long oprateTime;
    @DatabaseField
    private String weburl;//网页链接
    @DatabaseField
    @Viewable(tag = "language")
    private String language;//语言版本
    @DatabaseField
    private String adsTitle;
    //-----数据包
    @DatabaseField
    private int datapackcount;//数据包个数
    @DatabaseField
    private boolean online;
    /**
     * A serializable data type stores the whole array as one Java-serialized blob column, so
     * GameTag must be Serializable for the row to be written.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private GameTag[] gameTags;
    //--------影响页面显示的信息
    @DatabaseField
    private int indexflags;
    @DatabaseField
    private int indexflagsorder;
    //------------显示页面
    @DatabaseField
    private int type;
    @DatabaseField
    private int categoryid;
    @DatabaseField
    private String banner;
    //-------评论部分
    @DatabaseField
    private int good;//顶
    @DatabaseField
    private int worse;//踩
    @DatabaseField
    @Deprecated
    private Float rating;//评分
    @DatabaseField
    private int commentcount;
    @DatabaseField
    private String attention;//通告
    // -----下载情况
    @DatabaseField
    private String savePath; //保存路径
    @DatabaseField
    @Deprecated
    private String apkpath;//应用下载路径
    @DatabaseField
    @Deprecated
    private String drive_baidu;//百度网盘路径
    @DatabaseField
    private long downloadStartTime;
    @DatabaseField
    private long downloadUseTime;
    @DatabaseField
    private String session;

    //------网络依赖
    @DatabaseField
    private String defaultDownloadPath;// 默认下载路径
    @DatabaseField
    private long downloaderVersion;
    @DatabaseField
    private long contentlength;
    @DatabaseField
    @Deprecated
    private String hdiconpath;
    @DatabaseField
    private long patchsize;
    //----过滤标记部分
    @DatabaseField
    @Deprecated
    private int requireGooglePlay;//装了GooglePlay才能下
    @DatabaseField
    @Deprecated
    private int requireLoginAccount;//登陆账号才能下
    //----屏幕浮动
    @DatabaseField
    private String splashhd;
    //--------过滤
    @DatabaseField
    @Deprecated
    private String tag;
    @DatabaseField
    private String info;
    @DatabaseField
    private int historyVersionCount;
    /**
     * A raw list stored as one serialized blob; getFiles casts every element to FilePath, so
     * anything else placed here makes that getter throw ClassCastException.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList files;

    @DatabaseField
    @Deprecated
    private String background;
    @DatabaseField
    @Deprecated
    private String feature;
    @DatabaseField
    @Deprecated
    private String newContent;
    @DatabaseField
    @Deprecated
    private String video;
    @DatabaseField
    @Deprecated
    private String splash;
    @DatabaseField
    private int price;
    @DatabaseField
    private int driveCount;
    /**
     * Not a column, so rows loaded by ORMLite through the no-arg constructor come back with the
     * constructor's -999 rather than any earlier value.
     */
    private int adaptation;

    @DatabaseField
    private boolean updated;
    @DatabaseField
    private boolean newest;
    @DatabaseField
    private boolean bigGame;

    /**
     * Stored as a serialized blob; driveCount follows its length only when it is assigned through
     * setDrives.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @Deprecated
    private String[] drives;

    /**
     * Also a serialized blob column, so DownloadPaths must be Serializable as well as Parcelable,
     * since it travels both ways.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private DownloadPaths[] downloadPaths;
    @DatabaseField
    private String fileType;//下载文件类型
    //----下载过程不存储
    private transient int error;
    private transient String errorMessage;
    private transient boolean stoped;
    private transient boolean checked;
    private transient int flag;
    /**
     * Serialized blob column; setScreenshot keeps screenCount equal to its length.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] screenshot;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] smallscreenshot;
    @DatabaseField
    private int screenCount;
    @DatabaseField
    private long driveTime;
    @DatabaseField
    private int driveType;// 下载方式
    @DatabaseField
    private boolean havead;//是否有广告
    @DatabaseField
    private boolean requireGoogleMarket;//是否需要安装Google市场
    @DatabaseField
    private boolean requireInternet;// 是否需要联网
    @DatabaseField
    @Deprecated
    private long source; //资源id
    @DatabaseField
    @Deprecated
    private long taskId; //任务id
    @DatabaseField
    private String signature;
    /**
     * userid, opinioncode and neglect have no column, so a database round trip drops them, while
     * parcels and Java serialization keep them.
     */
    @Deprecated
    private long userid;
    @Deprecated
    private int opinioncode;// 表态情况
    @Deprecated
    private boolean neglect;

    @DatabaseField
    private String corver;
    @DatabaseField
    private boolean needLoadUrl;
    @DatabaseField
    private boolean save;
    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    /**
     * ORMLite builds each loaded row through this no-arg constructor, so the -999 adaptation
     * default is what every loaded item starts with.
     */
    public GameItem() {
        super();
        adaptation = -999;
        save = false;
    }

    /**
     * Sets the same defaults as the no-arg constructor; appid stays null, so such an item hashes
     * and compares equal to any other item without an appid.
     */
    public GameItem(String packagename) {
        super();
        adaptation = -999;
        save = false;
        this.packagename = packagename;
    }

    // example constructor that takes a Parcel and gives you an object populated with it's values
    private GameItem(Parcel in) {
        // Both defaults are set first but are overwritten later in this constructor when
        // adaptation and save are read from the parcel.
        adaptation = -999;
        save = false;
        // readValue returns the boxed value or null exactly as writeValue stored it, which is how
        // appid, gid, topicid, size, comment, downloadscount and rating keep a null through the
        // parcel.
        appid = (Long) in.readValue(Long.class.getClassLoader());
        gid = (Long) in.readValue(Long.class.getClassLoader());
        iconpath = in.readString();
        packagename = in.readString();
        topicid = (Integer) in.readValue(Integer.class.getClassLoader());
        id = in.readLong();
        fromid = in.readInt();
        title = in.readString();
        size = (Long) in.readValue(Long.class.getClassLoader());
        comment = (Integer) in.readValue(Integer.class.getClassLoader());
        version = in.readString();
        versioncode = in.readInt();
        downloadscount = (Integer) in.readValue(Integer.class.getClassLoader());
        updatetime = in.readString();
        category = in.readString();
        savePath = in.readString();
        // description is declared much further down the class, but only its position in this read
        // sequence matters, and it must match its position in writeToParcel.
        description = in.readString();
        attention = in.readString();
        updateContent = in.readString();
        // screenCount is taken as written rather than recomputed from the screenshot array that
        // follows, so a count that drifted from the array survives the parcel.
        screenCount = in.readInt();
        screenshot = in.createStringArray();
        smallscreenshot = in.createStringArray();
        // Each boolean travels as one byte written as 1 or 0; any nonzero byte reads back as true.
        havead = in.readByte() != 0;
        requireGoogleMarket = in.readByte() != 0;
        requireInternet = in.readByte() != 0;
        weburl = in.readString();
        // the parcel hands back a Parcelable[], so copy it into a typed array
        Parcelable[] paths = in.readParcelableArray(DownloadPaths.class.getClassLoader());
        downloadPaths = paths == null ? null : Arrays.copyOf(paths, paths.length, DownloadPaths[].class);
        commentcount = in.readInt();
        good = in.readInt();
        worse = in.readInt();
        fileType = in.readString();
        // Replaces the -999 set at the top of this constructor with whatever the sender held.
        adaptation = in.readInt();
        drives = in.createStringArray();
        // driveCount is restored as written, not derived from the drives array read just before
        // it.
        driveCount = in.readInt();
        driveType = in.readInt();
        driveTime = in.readLong();
        contentlength = in.readLong();
        downloaderVersion = in.readLong();
        session = in.readString();
        downloadUseTime = in.readLong();
        downloadStartTime = in.readLong();
        defaultDownloadPath = in.readString();
        needLoadUrl = in.readByte() != 0;
        type = in.readInt();
        categoryid = in.readInt();
        language = in.readString();
        datapackcount = in.readInt();
        splashhd = in.readString();
        realurl = in.readString();
        oprateTime = in.readLong();
        indexflags = in.readInt();
        indexflagsorder = in.readInt();
        updated = in.readByte() != 0;
        newest = in.readByte() != 0;
        bigGame = in.readByte() != 0;
        adsTitle = in.readString();
        online = in.readByte() != 0;
        havegifts = in.readByte() != 0;
        price = in.readInt();
        info = in.readString();
        historyVersionCount = in.readInt();
        corver = in.readString();
        banner = in.readString();
        discussionArea = in.readString();
        patchsize = in.readLong();
        // Same typed copy as for downloadPaths; a null array written by the sender comes back
        // null, and an element of another class would make the copy throw ArrayStoreException.
        Parcelable[] tags = in.readParcelableArray(GameTag.class.getClassLoader());
        gameTags = tags == null ? null : Arrays.copyOf(tags, tags.length, GameTag[].class);
        apkpath = in.readString();
        drive_baidu = in.readString();
        hdiconpath = in.readString();
        rating = (Float) in.readValue(Float.class.getClassLoader());
        tag = in.readString();
        splash = in.readString();
        video = in.readString();
        background = in.readString();
        feature = in.readString();
        newContent = in.readString();
        requireGooglePlay = in.readInt();
        requireLoginAccount = in.readInt();
        source = in.readLong();
        taskId = in.readLong();
        userid = in.readLong();
        opinioncode = in.readInt();
        neglect = in.readByte() != 0;
        // The list and its elements come back through Java serialization inside the parcel, so
        // they are new objects rather than the sender's instances.
        files = (ArrayList) in.readSerializable();

        // The trailing fields, including the transient download states, sit after files in both
        // methods; a new field has to be appended at the same position in this constructor and in
        // writeToParcel.
        save = in.readByte() != 0;
        error = in.readInt();
        errorMessage = in.readString();
        checked = in.readByte() != 0;
        flag = in.readInt();
        stoped = in.readByte() != 0;
        signature = in.readString();
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public int getIndexflagsorder() {
        return indexflagsorder;
    }

    public void setIndexflagsorder(int indexflagsorder) {
        this.indexflagsorder = indexflagsorder;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setScreenCount(int screenCount) {
        this.screenCount = screenCount;
    }

    /**
     * Writes the count directly, so it can disagree with the drives array until setDrives is next
     * called.
     */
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

    public int getIndexflags() {
        return indexflags;
    }

    public void setIndexflags(int indexflags) {
        this.indexflags = indexflags;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isNewest() {
        return newest;
    }

    public void setNewest(boolean newest) {
        this.newest = newest;
    }

    public boolean isBigGame() {
        return bigGame;
    }

    public DownloadPaths[] getDownloadPaths() {
        return downloadPaths;
    }

    public void setDownloadPaths(DownloadPaths[] downloadPaths) {
        this.downloadPaths = downloadPaths;
    }

    public GameTag[] getGameTags() {
        return gameTags;
    }

    public void setGameTags(GameTag[] gameTags) {
        this.gameTags = gameTags;
    }

    public long getPatchsize() {
        return patchsize;
    }

    public void setPatchsize(long patchsize) {
        this.patchsize = patchsize;
    }

    public boolean isHavead() {
        return havead;
    }

    public void setHavead(boolean havead) {
        this.havead = havead;
    }

    public boolean isRequireGoogleMarket() {
        return requireGoogleMarket;
    }

    public void setRequireGoogleMarket(boolean requireGoogleMarket) {
        this.requireGoogleMarket = requireGoogleMarket;
    }

    public boolean isRequireInternet() {
        return requireInternet;
    }

    public void setRequireInternet(boolean requireInternet) {
        this.requireInternet = requireInternet;
    }

    /**
     * Returns -999 unless a value was set or arrived in a parcel, because every constructor starts
     * from that value.
     */
    public int getAdaptation() {
        return adaptation;
    }

    public String getCorver() {
        return corver;
    }

    public void setCorver(String corver) {
        this.corver = corver;
    }

    public void setAdaptation(int adaptation) {
        this.adaptation = adaptation;
    }

    @Override
    public long getDriveTime() {
        return driveTime;
    }

    @Override
    public void setDriveTime(long driveTime) {
        this.driveTime = driveTime;
    }

    /**
     * Reads the same field as getOperateTime; the two spellings are interchangeable.
     */
    public long getOprateTime() {
        return oprateTime;
    }

    public void setOprateTime(long oprateTime) {
        this.oprateTime = oprateTime;
    }

    public boolean isNeglect() {
        return neglect;
    }

    public void setNeglect(boolean neglect) {
        this.neglect = neglect;
    }

    @Override
    public String getRealurl() {
        return realurl;
    }

    @Override
    public void setRealurl(String realurl) {
        this.realurl = realurl;
    }

    @Override
    public int getDriveType() {
        return driveType;
    }

    public void setDriveType(int driveType) {
        this.driveType = driveType;
    }

    public long getUserid() {
        return userid;
    }

    @Override
    public String[] getDrives() {
        return drives;
    }

    /**
     * Keeps driveCount equal to the array length: three entries give 3 and null gives 0. A
     * database load or parcel read fills drives without passing through here, so driveCount then
     * holds its stored value.
     */
    public void setDrives(String[] drives) {
        this.drives = drives;
        this.driveCount = drives != null ? drives.length : 0;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public int getOpinioncode() {
        return opinioncode;
    }

    public void setOpinioncode(int opinioncode) {
        this.opinioncode = opinioncode;
    }

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public int getWorse() {
        return worse;
    }

    public void setWorse(int worse) {
        this.worse = worse;
    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    @Override
    public long getDownloadUseTime() {
        return downloadUseTime;
    }

    @Override
    public void setDownloadUseTime(long downloadUseTime) {
        this.downloadUseTime = downloadUseTime;
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public void setSession(String session) {
        this.session = session;
    }

    public String getSplashhd() {
        return splashhd;
    }

    public void setSplashhd(String splashhd) {
        this.splashhd = splashhd;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getSource() {
        return source;
    }

    public void setSource(long source) {
        this.source = source;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getDrive_baidu() {
        return drive_baidu;
    }

    public void setDrive_baidu(String drive_baidu) {
        this.drive_baidu = drive_baidu;
    }

    public int getRequireGooglePlay() {
        return requireGooglePlay;
    }

    public void setRequireGooglePlay(int requireGooglePlay) {
        this.requireGooglePlay = requireGooglePlay;
    }

    public int getRequireLoginAccount() {
        return requireLoginAccount;
    }

    public void setRequireLoginAccount(int requireLoginAccount) {
        this.requireLoginAccount = requireLoginAccount;
    }

    public int getDatapackcount() {
        return datapackcount;
    }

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
     * @param language the language to set
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public long getDownloaderVersion() {
        return downloaderVersion;
    }

    @Override
    public void setDownloaderVersion(long downloaderVersion) {
        this.downloaderVersion = downloaderVersion;
    }

    @Override
    public long getContentlength() {
        return contentlength;
    }

    @Override
    public void setContentlength(long contentlength) {
        this.contentlength = contentlength;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    @Cachable(false)
    public boolean isStoped() {
        return stoped;
    }

    @Cachable(false)
    public void setStoped(boolean stoped) {
        this.stoped = stoped;
    }

    @Cachable(false)
    public int getFlag() {
        return flag;
    }

    @Cachable(false)
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Cachable(false)
    public boolean isChecked() {
        return checked;
    }

    @Cachable(false)
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getNewContent() {
        return newContent;
    }

    public void setNewContent(String newContent) {
        this.newContent = newContent;
    }

    public Integer getTopicid() {
        return topicid;
    }

    public void setTopicid(Integer topicid) {
        this.topicid = topicid;
    }

    /**
     * appid is the id column with no generation, so ORMLite uses exactly the value set here as the
     * primary key, and it must be set before the row is created.
     */
    public Long getAppid() {
        return appid;
    }

    public void setAppid(Long appid) {
        this.appid = appid;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public String getHdiconpath() {
        return hdiconpath;
    }

    public void setHdiconpath(String hdiconpath) {
        this.hdiconpath = hdiconpath;
    }

    @DatabaseField
    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFromid() {
        return fromid;
    }

    public void setFromid(int fromid) {
        this.fromid = fromid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public Integer getComment() {
        return comment;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getDownloadscount() {
        return downloadscount;
    }

    public void setDownloadscount(Integer downloadscount) {
        this.downloadscount = downloadscount;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the screenshot
     */
    public String[] getScreenshot() {
        return screenshot;
    }

    /**
     * @param screenshot the screenshot to set
     */
    public void setScreenshot(String[] screenshot) {
        // Keeps screenCount in step with the array: four screenshot paths give 4, and null gives
        // 0.
        this.screenshot = screenshot;
        this.screenCount = screenshot != null ? screenshot.length : 0;
    }

    /**
     * @return the smallscreenshot
     */
    public String[] getSmallscreenshot() {
        return smallscreenshot;
    }

    /**
     * @param smallscreenshot the smallscreenshot to set
     */
    public void setSmallscreenshot(String[] smallscreenshot) {
        this.smallscreenshot = smallscreenshot;
        this.screenCount = screenshot != null ? screenshot.length : 0;
    }

    public String getApkpath() {
        return apkpath;
    }

    public void setApkpath(String apkpath) {
        this.apkpath = apkpath;
    }

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    @Override
    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    @Override
    public String getSavePath() {
        return savePath;
    }

    @Override
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    public void setNeedLoadUrl(boolean needLoadUrl) {
        this.needLoadUrl = needLoadUrl;
    }

    /**
     * @return the adsTitle
     */
    public String getAdsTitle() {
        return adsTitle;
    }

    /**
     * @param adsTitle the adsTitle to set
     */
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

    /**
     * @return the signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * @param signature the signature to set
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        // Only the package name is printed, so two distinct items for the same package look
        // identical in logs.
        return "GameItem [pakcagename=" + packagename + "]";
    }


    @Override
    public int hashCode() {
        // The hash depends only on appid: appid 5 gives 31 * 1 + 5 = 36, and a null appid gives
        // 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((appid == null) ? 0 : appid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses appid alone, matching hashCode, so two items with different titles or
        // download states but the same appid are equal and collide in sets and map keys.
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact same runtime class, so an instance of a subclass is never equal to a
        // plain GameItem even with the same appid.
        if (getClass() != obj.getClass()) return false;
        GameItem other = (GameItem) obj;
        // Two items whose appid is null count as equal to each other.
        if (appid == null) {
            if (other.appid != null) return false;
        } else if (!appid.equals(other.appid)) return false;
        return true;
    }

    @Cachable(false)
    @Override
    public String getDriveUrl() {
        // Backed by the deprecated drive_baidu field, so setDrive_baidu is what changes the value
        // this returns.
        return drive_baidu;
    }

    @Cachable(false)
    @Override
    public String getDownloadPath() {
        // Backed by the deprecated apkpath field, so setApkpath is what changes the value this
        // returns.
        return apkpath;
    }

    @Override
    public Object getKey() {
        // Returns the same appid that equals and hashCode use, so the key and object identity stay
        // consistent.
        return appid;
    }

    @Override
    public void setOperateTime(long operatetime) {
        // Writes the oprateTime field that setOprateTime also writes.
        this.oprateTime = operatetime;
    }

    @Override
    public long getOperateTime() {
        return oprateTime;
    }

    public void setDefaultDownloadPath(String defaultDownloadPath) {
        this.defaultDownloadPath = defaultDownloadPath;
    }

    @Override
    public String getDefaultDownloadPath() {
        return defaultDownloadPath;
    }

    @Override
    public String getFileType() {
        // Never returns null: a missing file type is reported as an empty string, so callers can
        // compare or test it without a null check.
        return fileType == null ? "" : fileType;
    }

    @Override
    public boolean needLoadUrl() {
        return needLoadUrl;
    }

    public ArrayList getFiles() {
        // Modifies the stored FilePath objects on every call rather than copying them; a null list
        // is returned as null and an empty list is returned unchanged.
        if (files != null && !files.isEmpty()) {
            for (Object object : files) {
                FilePath filePath = (FilePath) object;
                // Stamps the item's current package name, which may be null, onto each entry, so
                // entries read here always reflect the latest setPackagename value.
                filePath.setPackageName(packagename);
            }
        }
        return files;
    }

    public void setFiles(ArrayList files) {
        this.files = files;
    }

    @Override
    public Downloadable getItem() {
        // The item is its own download payload.
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each write here must line up one for one with a read in the Parcel constructor;
        // writeValue is used for boxed fields so that null survives the trip.
        out.writeValue(appid);
        out.writeValue(gid);
        out.writeString(iconpath);
        out.writeString(packagename);
        out.writeValue(topicid);
        out.writeLong(id);
        out.writeInt(fromid);
        out.writeString(title);
        out.writeValue(size);
        out.writeValue(comment);
        out.writeString(version);
        out.writeInt(versioncode);
        out.writeValue(downloadscount);
        out.writeString(updatetime);
        out.writeString(category);
        out.writeString(savePath);
        out.writeString(description);
        out.writeString(attention);
        out.writeString(updateContent);
        out.writeInt(screenCount);
        out.writeStringArray(screenshot);
        out.writeStringArray(smallscreenshot);
        out.writeByte((byte) (havead ? 1 : 0));
        out.writeByte((byte) (requireGoogleMarket ? 1 : 0));
        out.writeByte((byte) (requireInternet ? 1 : 0));
        out.writeString(weburl);
        // A null array is written as a marker that readParcelableArray turns back into null; flags
        // are passed through to each DownloadPaths element.
        out.writeParcelableArray(downloadPaths, flags);
        out.writeInt(commentcount);
        out.writeInt(good);
        out.writeInt(worse);
        out.writeString(fileType);
        out.writeInt(adaptation);
        out.writeStringArray(drives);
        out.writeInt(driveCount);
        out.writeInt(driveType);
        out.writeLong(driveTime);
        out.writeLong(contentlength);
        out.writeLong(downloaderVersion);
        out.writeString(session);
        out.writeLong(downloadUseTime);
        out.writeLong(downloadStartTime);
        out.writeString(defaultDownloadPath);
        out.writeByte((byte) (needLoadUrl ? 1 : 0));
        out.writeInt(type);
        out.writeInt(categoryid);
        out.writeString(language);
        out.writeInt(datapackcount);
        out.writeString(splashhd);
        out.writeString(realurl);
        out.writeLong(oprateTime);
        out.writeInt(indexflags);
        out.writeInt(indexflagsorder);
        out.writeByte((byte) (updated ? 1 : 0));
        out.writeByte((byte) (newest ? 1 : 0));
        out.writeByte((byte) (bigGame ? 1 : 0));
        out.writeString(adsTitle);
        out.writeByte((byte) (online ? 1 : 0));
        out.writeByte((byte) (havegifts ? 1 : 0));
        out.writeInt(price);
        out.writeString(info);
        out.writeInt(historyVersionCount);
        out.writeString(corver);
        out.writeString(banner);
        out.writeString(discussionArea);
        out.writeLong(patchsize);
        out.writeParcelableArray(gameTags, flags);
        out.writeString(apkpath);
        out.writeString(drive_baidu);
        out.writeString(hdiconpath);
        out.writeValue(rating);
        out.writeString(tag);
        out.writeString(splash);
        out.writeString(video);
        out.writeString(background);
        out.writeString(feature);
        out.writeString(newContent);
        out.writeInt(requireGooglePlay);
        out.writeInt(requireLoginAccount);
        out.writeLong(source);
        out.writeLong(taskId);
        out.writeLong(userid);
        out.writeInt(opinioncode);
        out.writeByte((byte) (neglect ? 1 : 0));
        // The list and its elements are written with Java serialization; Parcel reports a failure
        // to serialize them as a RuntimeException.
        out.writeSerializable(files);

        // Transient fields are written here even though Java serialization and the database skip
        // them, so a parcel copy keeps the live download state.
        out.writeByte((byte) (save ? 1 : 0));
        out.writeInt(error);
        out.writeString(errorMessage);
        out.writeByte((byte) (checked ? 1 : 0));
        out.writeInt(flag);
        out.writeByte((byte) (stoped ? 1 : 0));
        out.writeString(signature);
    }
}
