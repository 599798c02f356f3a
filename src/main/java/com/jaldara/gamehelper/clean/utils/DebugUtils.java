/*
 * Holds compile-time debug switches, one overall and one each for cleaning and scanning; all three
 * are false.
 */
package com.jaldara.gamehelper.clean.utils;

/**
 * @ClassName: DebugUtils
 * @Description: debug开关
 */
public class DebugUtils {
    public static final boolean ALL_DEBUG = false;

    /**
     * 清理debug
     */
    public static final boolean CLEAN_DEBUG = false;

    /**
     * 扫描debug
     */
    public static final boolean SCAN_DEBUG = false;

}
