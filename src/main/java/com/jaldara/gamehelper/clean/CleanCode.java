/*
 * Integer status codes for scanning and cleaning. Scan codes start at 10000 for success and 20000
 * for errors, and clean codes at 11000 and 21000. The clean adapters store some of these codes as
 * an item's clean state, next to the plain values -1 and -2. None of the codes is negative, so
 * they never collide with those two states.
 */
package com.jaldara.gamehelper.clean;

public class CleanCode {
    
    public static final int SUCCESS_CHECK = 0;

    //扫描
    public static final int SUCCESS_SCAN = 10000;
    public static final int SUCCESS_SCAN_START = 10001;
    public static final int SUCCESS_SCAN_ONE = 10002;
    public static final int SUCCESS_SCAN_END = 10003;
    public static final int SUCCESS_SCAN_PACK_EMPTY = 10004;
    public static final int SUCCESS_SCAN_DATA_EMPTY = 10005;
    public static final int SUCCESS_SCAN_ING = 10006;
    public static final int SUCCESS_SCAN_PACK = 10007;
    public static final int SUCCESS_SCAN_GAMEDATA = 10008;
    
    public static final int ERROR_SCAN  = 20000;
    public static final int ERROR_SCAN_DIC_PATH  = 20001;
    public static final int ERROR_SCAN_DIC_DATA_EMPTY  = 20002;
    
    //清理
    public static final int SUCCESS_CLEAN = 11000;
    public static final int SUCCESS_CLEAN_START = 11001;
    public static final int SUCCESS_CLEAN_ING = 11002;
    public static final int SUCCESS_CLEAN_END = 11003;
    public static final int SUCCESS_CLEAN_PACK = 11004;
    public static final int SUCCESS_CLEAN_GAMEDATA = 11005;
    public static final int SUCCESS_CLEAN_ONE = 11006;
    
    public static final int ERROR_CLEAN  = 21000;
    public static final int ERROR_CLEAN_PATHS_NULL  = 21001;
    public static final int ERROR_CLEAN_PATH_EMPTY = 21002;
    public static final int ERROR_CLEAN_PATH_MISTAKE = 21003;
    
    
}
