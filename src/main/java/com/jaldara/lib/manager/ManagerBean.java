/*
 * Pairs one Downloadable with the mutable state a download manager tracks for it: download status,
 * the running Downloader, install status and task, error details, and the last recorded progress
 * figures with their formatted texts. Apart from item, the fields are plain storage that callers
 * read and write through accessors. The DownloadPath and Installable methods forward to the
 * wrapped item. equals and hashCode depend on item alone, so two beans for the same item count as
 * one whatever their state.
 */
package com.jaldara.lib.manager;

import android.os.PowerManager;

import com.jaldara.lib.datainterface.domain.DownloadPath;
import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.datainterface.domain.Installable;
import com.jaldara.lib.installer.newgpk.NewInstallTask;
import com.jaldara.lib.manager.domain.ViewHolder;
import com.jaldara.lib.newdownload.Downloader;

import java.io.Serializable;

public class ManagerBean implements DownloadPath, Installable, Serializable {

	private static final long serialVersionUID = 1L;
	private DownloadStatus status;
	private Downloadable item;
	private Downloader task;
	/**
	 * These snapshots of the last recorded progress are only stored here and never computed from.
	 * The size and percent texts start as empty strings, while previousSpeedText starts null.
	 */
	private long previousLen = 0;
	private String previousSizeText = "";
	private String previousPercentText = "";
	private long previousSpeed;
	private String previousSpeedText;
	private long previousTime;
	private String errorMsg;
	private long downloadStartTime;
	private long size;
	private boolean verify;
	/**
	 * Set by the constructor and replaceable with setType; this class gives its values no meaning.
	 */
	private int type;
	private String currentLoaded;
	private boolean silent;
	private boolean restart;
	/**
	 * Only held here; nothing in this class acquires or releases the lock.
	 */
	private PowerManager.WakeLock wakeLock;

	private Object tag;

	private ViewHolder holder;

	private long previousProgress;
	
	private int errorCode;

	/**
	 * Defaults to InstallStatus.NULL, so getInstallStatus returns a constant rather than null
	 * until a caller sets something else.
	 */
	private InstallStatus installStatus = InstallStatus.NULL;
	
	private NewInstallTask installTask;

	/**
	 * Only status, item and type are set; every other field keeps its default, such as
	 * installStatus NULL and previousLen 0.
	 */
	public ManagerBean(int type, DownloadStatus status, Downloadable item) {
		super();
		this.status = status;
		this.item = item;
		this.type = type;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isSilent() {
		return silent;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public boolean isRestart() {
		return restart;
	}

	public void setRestart(boolean restart) {
		this.restart = restart;
	}

	public long getDownloadStartTime() {
		return downloadStartTime;
	}

	public void setDownloadStartTime(long downloadStartTime) {
		this.downloadStartTime = downloadStartTime;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public boolean isVerify() {
		return verify;
	}

	public void setVerify(boolean verify) {
		this.verify = verify;
	}

	public PowerManager.WakeLock getWakeLock() {
		return wakeLock;
	}

	public void setWakeLock(PowerManager.WakeLock wakeLock) {
		this.wakeLock = wakeLock;
	}

	public String getCurrentLoaded() {
		return currentLoaded;
	}

	public void setCurrentLoaded(String currentLoaded) {
		this.currentLoaded = currentLoaded;
	}

	public long getPreviousSpeed() {
		return previousSpeed;
	}

	public void setPreviousSpeed(long previousSpeed) {
		this.previousSpeed = previousSpeed;
	}

	public String getPreviousSpeedText() {
		return previousSpeedText;
	}

	public void setPreviousSpeedText(String previousSpeedText) {
		this.previousSpeedText = previousSpeedText;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public InstallStatus getInstallStatus() {
		return installStatus;
	}

	public void setInstallStatus(InstallStatus installStatus) {
		this.installStatus = installStatus;
	}

	public NewInstallTask getInstallTask() {
		return installTask;
	}

	public void setInstallTask(NewInstallTask installTask) {
		this.installTask = installTask;
	}

	@Override
	public int hashCode() {
		// Built from item alone to agree with equals; a null item gives 31 * 1 + 0 = 31. Replacing
		// item with setItem changes the result.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((item == null) ? 0 : item.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so an instance of a subclass never equals a ManagerBean even
		// with the same item.
		if (getClass() != obj.getClass())
			return false;
		ManagerBean other = (ManagerBean) obj;
		// Beans with equal items but different status, task or progress are equal, and so are two
		// beans whose items are both null.
		if (item == null) {
			if (other.item != null)
				return false;
		} else if (!item.equals(other.item))
			return false;
		return true;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	public long getPreviousProgress() {
		return previousProgress;
	}

	public void setPreviousProgress(long previousProgress) {
		this.previousProgress = previousProgress;
	}

	public String getPreviousPercentText() {
		return previousPercentText;
	}

	public void setPreviousPercentText(String previousPercentText) {
		this.previousPercentText = previousPercentText;
	}

	public String getPreviousSizeText() {
		return previousSizeText;
	}

	public void setPreviousSizeText(String previousSizeText) {
		this.previousSizeText = previousSizeText;
	}

	public long getPreviousLen() {
		return previousLen;
	}

	public void setPreviousLen(long previousLen) {
		this.previousLen = previousLen;
	}

	public long getPreviousTime() {
		return previousTime;
	}

	public void setPreviousTime(long previousTime) {
		this.previousTime = previousTime;
	}

	public Downloader getTask() {
		return task;
	}

	public void setTask(Downloader task) {
		this.task = task;
	}

	public Downloadable getItem() {
		return item;
	}

	public void setItem(Downloadable item) {
		this.item = item;
	}

	public DownloadStatus getStatus() {
		return status;
	}

	public void setStatus(DownloadStatus status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Lists only some fields; type, install state, error code and the size and percent texts
		// are left out.
		return "ManagerBean [status=" + status + ", item=" + item + ", task="
				+ task + ", previousLen=" + previousLen
				+ ", previousSpeedText=" + previousSpeedText
				+ ", previousSpeed=" + previousSpeed + ", errorMsg=" + errorMsg
				+ ", downloadStartTime=" + downloadStartTime + ", size=" + size
				+ "]";
	}

	/**
	 * This and each following interface method forwards to item, so item must be non-null before
	 * any of them is called or a NullPointerException results.
	 */
	@Override
	public String getDefaultDownloadPath() {
		return item.getDefaultDownloadPath();
	}

	@Override
	public String getDriveUrl() {
		return item.getDriveUrl();
	}

	@Override
	public String[] getDrives() {
		return item.getDrives();
	}

	@Override
	public String getRealurl() {
		return item.getRealurl();
	}

	/**
	 * These setters write through to the shared Downloadable, so the new value is seen by anything
	 * else holding that same object.
	 */
	@Override
	public void setRealurl(String realurl) {
		item.setRealurl(realurl);
	}

	@Override
	public long getDriveTime() {
		return item.getDriveTime();
	}

	@Override
	public void setDriveTime(long millis) {
		item.setDriveTime(millis);
	}

	@Override
	public int getDriveType() {
		return item.getDriveType();
	}

	@Override
	public String getFileType() {
		return item.getFileType();
	}

	@Override
	public boolean needLoadUrl() {
		return item.needLoadUrl();
	}

}
