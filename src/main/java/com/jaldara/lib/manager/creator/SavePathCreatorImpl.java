/*
 * Builds a save path "local/package_millis" plus the extension taken from the item's download URL;
 * the millisecond stamp keeps repeated downloads apart.
 */
package com.jaldara.lib.manager.creator;

import android.util.Log;

import com.jaldara.lib.datainterface.domain.Downloadable;

public class SavePathCreatorImpl implements SavePathCreator {

    @Override
    public String getSavePath(String local, Downloadable item) {
        try {
            Log.i("mzw_test_downloadPath", "item:" + item.getPackagename() + ",path :" + item.getDownloadPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sufixname = getSuffix(item.getDownloadPath());
        return local + "/" + item.getPackagename()+ "_"+  System.currentTimeMillis() +sufixname;
    }

    /**
     * 获取文件后缀名
     *
     * @param url
     * @return
     */
    private static String getSuffix(String url) {
        int dot = url.lastIndexOf(".");
        return dot > url.lastIndexOf("/") ? url.substring(dot) : "";
    }

}
