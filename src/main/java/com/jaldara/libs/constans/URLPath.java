/*
 * Endpoint URLs of the save-file service. The upload script sits under one base, while share,
 * search, upload check, hot list, my uploads, comments and game queries sit under another.
 */
package com.jaldara.libs.constans;

public class URLPath {

	public static final String BASE_SAVEFILE_UPLOAD_URL = "http://upload.savefile.example/api/";
	/**
	 * A concatenation of constants is itself a compile-time constant, so it is inlined into
	 * callers. Callers must be recompiled when a base changes.
	 */
	public static final String UPLOAD_URL_V2=BASE_SAVEFILE_UPLOAD_URL+"mzw_sf_upload_2.php";
	
	
	public static final String BASE_SAVEFILE_URL="http://api.savefile.example/api/mzwsfv2/";
	public static final String SHARE_URL = BASE_SAVEFILE_URL+"mzw_sf_share.php";
	public static final String SEARCH_URL = BASE_SAVEFILE_URL+"mzw_sf_search.php";
	public static final String UPLOADCHECK_URL = BASE_SAVEFILE_URL+"mzw_sf_checkmd5.php";
	public static final String HOT_URL = BASE_SAVEFILE_URL+"mzw_sf_hotlist.php";
	public static final String MYSHARE_URL = BASE_SAVEFILE_URL+"mzw_sf_myupload.php";
	public static final String SEARCH_QUICK = BASE_SAVEFILE_URL+"mzw_sf_sult_savefile.php";
	public static final String COMMENT_LIST_URL = BASE_SAVEFILE_URL+"mzw_sf_commentList.php";
	public static final String SEND_COMMENT = BASE_SAVEFILE_URL+"mzw_sf_sendcomment.php";
	public static final String QUERT_GAMESAVE_URL = BASE_SAVEFILE_URL+"mzw_sf_game.php";
}
