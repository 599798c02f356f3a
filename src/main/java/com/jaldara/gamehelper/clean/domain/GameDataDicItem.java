/*
 * A bean that the dictionary fills first and scanning and cleaning fill later; it also acts as a
 * Comparator that orders entries by size.
 */
package com.jaldara.gamehelper.clean.domain;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 游戏数据字典的一项：游戏名、包名、数据目录，扫描时填入大小，清理时记录选中与清理状态
 */
public class GameDataDicItem implements Serializable, Comparator {

	private static final long serialVersionUID = 1L;

	private String title;
	private String packagename;
	/**
	 * One game can have several data directories, hence an array.
	 */
	private String[] datapaths;
	private long size;
	private boolean checked;
	private int cleaned;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String[] getDatapaths() {
		return datapaths;
	}

	public void setDatapaths(String[] datapaths) {
		this.datapaths = datapaths;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int isCleaned() {
		return cleaned;
	}

	public void setCleaned(int cleaned) {
		this.cleaned = cleaned;
	}

	/**
	 * 按大小从大到小排列
	 */
	@Override
	public int compare(Object lhs, Object rhs) {
		// Sizes are compared directly instead of subtracted, because a long difference cast to int
		// can flip sign; for example, sizes 500 and 200 give -1, so 500 comes first.
		long l = ((GameDataDicItem) lhs).getSize();
		long r = ((GameDataDicItem) rhs).getSize();
		if (l > r) {
			return -1;
		} else if (l < r) {
			return 1;
		} else {
			return 0;
		}
	}
}
