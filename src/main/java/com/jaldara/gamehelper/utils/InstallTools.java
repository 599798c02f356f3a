/*
 * Turns numeric install error codes into localized messages read from string resources.
 * getErrorString gives the short message and getDetailErrorString the longer one. Each picks a
 * resource id in a switch and looks it up through the passed Context. Both return an empty string
 * when the code is not matched, so callers test for "" rather than null.
 */
package com.jaldara.gamehelper.utils;

import android.content.Context;

import com.jaldara.gamehelper.R;

@SuppressWarnings("deprecation") 
public class InstallTools {

    public static String getErrorString(Context context, int errorCode) {
        // -1 marks "no match". It stays in place for any code not listed, e.g. 1005, 1010 or 1012,
        // and the method then returns "".
        int code = -1;
        switch (errorCode) {
            case 1003:
                code = R.string.install_error_cid_no_apk;
                break;
            case 1006:
                code = R.string.install_error_cid_no_write_acess;
                break;
            case 1002:
                code = R.string.install_error_cid_space_not_enough;
                break;
            case 1001:
                code = R.string.install_error_cid_package_broken;
                break;
            case 1004:
                code = R.string.install_error_cid_permission_deny;
                break;
            case 1009:
                code = R.string.install_error_cid_cid_down_unfinished;
                break;
            case 1007:
                code = R.string.install_error_cid_cid_close_un_source_err;
                break;
            case 1011:
                code = R.string.install_error_cid_cid_close_un_source_err_up18;
                break;
            case 1008:
                code = R.string.install_error_cid_position_no_access;
                break;
            case 1013:
                code = R.string.install_error_no_download_file;
                break;
        }
        if (code != -1) {
            return context.getString(code);
        }

        return "";
    }
    
    public static String getDetailErrorString(Context context, int errorCode) {
        // Same -1 sentinel as above. This switch has no case for 1013, so that code yields a
        // message from getErrorString but "" here.
        int code = -1;
        
        switch (errorCode) {
            case 1003:
                code = R.string.install_error_cid_no_apk_p;
                break;
            case 1006:
                code = R.string.install_error_cid_no_write_acess_p;
                break;
            case 1002:
                code = R.string.mzw_install_apk_crcerror;
                break;
            case 1001:
                code = R.string.install_error_cid_package_broken_p;
                break;
            case 1004:
                code = R.string.install_error_cid_permission_deny_p;
                break;
            case 1009:
                code = R.string.mzw_install_sdcard_notenough;
                break;
            case 1007:
                code = R.string.install_error_cid_cid_close_un_source_err_p;
                break;
            case 1011:
                code = R.string.install_error_cid_cid_close_un_source_err_up18_p;
                break;
            case 1008:
                code = R.string.install_error_cid_position_no_access_p;
                break;
        }
        if (code != -1) {
            return context.getString(code);
        }

        return "";
    }
    
}
