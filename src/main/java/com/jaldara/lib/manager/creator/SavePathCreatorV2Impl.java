/*
 * Builds a temporary save path from the item's file type, e.g. local "/sd", package "a.b", type
 * "zip" at millis 1000 gives "/sd/a.b_1000.zip.temp"; an empty or null type uses ".apk".
 */
package com.jaldara.lib.manager.creator;

import android.text.TextUtils;
import android.util.Log;

import com.jaldara.lib.datainterface.domain.Downloadable;

public class SavePathCreatorV2Impl implements SavePathCreator {
    private static final String temp = ".temp";
    private static final String defaultSuffix = ".apk";

    @Override
    public String getSavePath(String local, Downloadable downloadable) {
        String sufix = getSuffix(downloadable.getFileType());
        String path = local + "/" + downloadable.getPackagename() + "_" + System.currentTimeMillis() + sufix + temp;
        Log.d("mzw_download", "save path: " + path);
        return path;
    }

    /**
     * 获取文件后缀名
     *
     * @param suffix
     * @return
     */
    private static String getSuffix(String suffix) {
        return TextUtils.isEmpty(suffix) ? defaultSuffix : ("." + suffix);
    }

  }
