/*
 * Plain mutable bean for one entry of a save-file comment list, with a getter and setter for each
 * field and no checks. Each field holds exactly what was last set.
 */
package com.jaldara.libs.bean;

/**
 * 存档评论列表的一项(&lt;saveFileComment&gt;)：评论本身，以及被评论存档的信息；
 * code为3时存档已分享可评论，1为需要先上传，2为需要先分享
 */
public class SaveFileComment {

	/**
	 * An int that defaults to 0, a value outside the codes described above, until setCode is
	 * called.
	 */
	private int code;
	private String commentId;
	/**
	 * The String fields read null until they are set.
	 */
	private String userName;
	private String usericon;
	private String desc;
	private String model;
	/**
	 * date and dateTimeMillis are separate longs. Neither is derived from the other here, so each
	 * must be set on its own.
	 */
	private long date;
	private String id;
	private String baiduUrl;
	private String downloadPath;
	private long dateTimeMillis;
	private String gameId;
	/**
	 * Spelled gameAppId here, while UploadResult's field and accessors use gameAppid.
	 */
	private String gameAppId;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUsericon() {
		return usericon;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBaiduUrl() {
		return baiduUrl;
	}

	public void setBaiduUrl(String baiduUrl) {
		this.baiduUrl = baiduUrl;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public long getDateTimeMillis() {
		return dateTimeMillis;
	}

	public void setDateTimeMillis(long dateTimeMillis) {
		this.dateTimeMillis = dateTimeMillis;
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
}
