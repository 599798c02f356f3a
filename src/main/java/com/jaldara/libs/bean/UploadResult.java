/*
 * Plain mutable bean holding the server's reply to a save-file upload, with a getter and setter
 * per field and no checks.
 */
package com.jaldara.libs.bean;

/**
 * 上传存档的回应(&lt;uploadResult&gt;)：code为1表示成功，并带回存档在服务器上的id与下载地址；
 * 否则errorMsg说明原因
 */
public class UploadResult {

	/**
	 * Defaults to 0, not the success value 1, so an instance that was never filled reads as a
	 * failure.
	 */
	private int code;
	private String errorMsg;
	private String id;
	private String uid;
	private String baiduUrl;
	private String downloadPath;
	private String icon;
	/**
	 * A long that defaults to 0 until setSize is called.
	 */
	private long size;
	private String gameId;
	/**
	 * The accessors are getGameAppid and setGameAppid, unlike SaveFileComment's getGameAppId.
	 */
	private String gameAppid;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameAppid() {
		return gameAppid;
	}

	public void setGameAppid(String gameAppid) {
		this.gameAppid = gameAppid;
	}
}
