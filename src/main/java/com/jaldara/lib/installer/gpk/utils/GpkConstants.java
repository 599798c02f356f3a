/*
 * Groups fixed names and paths used by the package checks: the storage root folder, the manifest,
 * icon and application archive file names, and the archive's absolute path in a temporary folder
 * under that root.
 */
package com.jaldara.lib.installer.gpk.utils;

public class GpkConstants {
    public static final String GPK_DIR = "/sdcard/gpk";// sd卡gpk存放总目录
    public static final String GPK_TEMP_DIR = "";

    public static final String MAINIFEST_DAT = "mainifest.dat";// mainifest.dat名称
    public static final String MAINIFEST_DAT_PATH = "";
    public static final String DATA_DAT = "";
    public static final String DATA_DAT_PATH = "";
    public static final String ICON = "icon.png";// 图标文件名称
    public static final String APPLICATION_APK = "application.apk";// application.apk名称
    public static final String APPLICATION_APK_PATH = "/sdcard/gpk/gpktemp/application.apk";// application.apk绝对路径
}
