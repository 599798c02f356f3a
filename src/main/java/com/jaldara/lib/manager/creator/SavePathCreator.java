package com.jaldara.lib.manager.creator;

import com.jaldara.lib.datainterface.domain.Downloadable;

/**
 * 生成下载文件的保存路径
 */
public interface SavePathCreator {

	/**
	 * @param local 下载根目录
	 * @param item 下载项
	 * @return 保存路径
	 */
	String getSavePath(String local, Downloadable item);
}
