/*
 * Links an installed app to its data-dictionary entry, giving access to the app's data paths; that
 * entry is Serializable too, so it is saved along with the object.
 */
package com.jaldara.gamehelper.installer.domain;

import com.jaldara.gamehelper.clean.domain.GameDataDicItem;

/**
 * 一个已安装的应用，带着它在游戏数据字典中的数据目录
 */
public class GameInfo extends Nop {

	private static final long serialVersionUID = 1L;

	private GameDataDicItem packageDataPaths;

	public GameDataDicItem getPackageDataPaths() {
		return packageDataPaths;
	}

	public void setPackageDataPaths(GameDataDicItem packageDataPaths) {
		this.packageDataPaths = packageDataPaths;
	}
}
