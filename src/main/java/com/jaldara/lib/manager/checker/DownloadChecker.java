/*
 * Declares one check that decides whether a downloadable item can be downloaded now, reporting the
 * outcome as a CheckErrorStatus.
 */
package com.jaldara.lib.manager.checker;

import android.content.Context;

import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.manager.DownloadManager;

/**
 * 检测游戏下载的条件
 */
public interface DownloadChecker {

    CheckErrorStatus check(Context context, Downloadable item, DownloadManager manager);

}
