/*
 * Central table of backup error codes. It holds named constants for codes this library raises and
 * a map from each known code to the string resource that describes it.
 */
package com.jaldara.libs.constans;

import android.annotation.SuppressLint;

import com.jaldara.libs.dao.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class BackupError {

	public final static int errorTitanCode = -8888;
	
	public final static int errorUserCode = -8889;
	
	public final static int zipError = -8886;
	
	public final static int errorDownLoadCode = -8887;
	
	public final static int unknowCode = -9000;
	
	public final static int unknowGetSaveFileCode= -8900;
	
	/**
	 * Raw map keyed by autoboxed Integer codes, with Integer resource ids as values. For example,
	 * get(-8886) gives R.string.backup_error_zip. A code that is not listed returns null, so
	 * callers need their own fallback.
	 */
	@SuppressWarnings("rawtypes")
	public final static Map errorDict = new HashMap();

	static {
		// Codes -1001 to -1007 and -4001 have no named constant here and are entered as literals.
		errorDict.put(-1001, R.string.backup_error_no_root);
		errorDict.put(-1002, R.string.backup_error_busybox_install);
		errorDict.put(-1003, R.string.backup_error_chmod);
		errorDict.put(-1004, R.string.backup_error_sdcard_unmounted);
		errorDict.put(-1005, R.string.backup_error_datapath_not_found);
		errorDict.put(-1006, R.string.backup_error_configuration);
		errorDict.put(-1007, R.string.backup_error_no_file);
		errorDict.put(-4001, R.string.backup_error_other);
		
		errorDict.put(zipError, R.string.backup_error_zip);
		errorDict.put(errorDownLoadCode, R.string.backup_error_download_code);
		errorDict.put(errorTitanCode, R.string.backup_error_tital_code);
		errorDict.put(errorUserCode, R.string.backup_error_user_code);
		errorDict.put(unknowCode,R.string.backup_error_unknow_code);
		errorDict.put(unknowGetSaveFileCode,R.string.backup_error_unknow_getsavefilecode);
		
	}
}
