/*
 * Builds a new DownloadOptions on each call. The download base path is read from the session's
 * directory manager at that moment, a limiter reports a fixed cap, and a listener only logs the
 * two database init callbacks.
 */
package com.jaldara.gamehelper.utils;

import android.util.Log;

import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.lib.manager.DownloadLimiter;
import com.jaldara.lib.manager.dir.DirType;
import com.jaldara.lib.manager.domain.DownloadOptions;
import com.jaldara.lib.manager.listener.DownloadManagerListener;

public class OptionsUtil {

    /**
     * Value the limiter's getLimit returns, so every options object from getDefaultOptions shares
     * this cap of 10.
     */
    private final static int MAX_DOWNLOAD = 10;

    public static DownloadOptions getDefaultOptions() {
        DownloadOptions options = new DownloadOptions();

        options.downloadBasePath = Session.getInstance().getmDirectoryManager().getDirPath(DirType.DOWNLOAD);
        options.limiter = new DownloadLimiter() {

            @Override
            public final int getLimit() {
                return MAX_DOWNLOAD;
            }
        };
        options.managerListener = new DownloadManagerListener() {

            @Override
            public final void onDatabaseInitedError() {
                Log.d(this.getClass().getSimpleName(), "onDatabaseInitedError");
            }

            @Override
            public final void onDatabaseInited() {
                Log.d(this.getClass().getSimpleName(), "onDatabaseInited");
            }
        };

        return options;
    }

}
