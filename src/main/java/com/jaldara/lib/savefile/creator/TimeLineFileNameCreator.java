/*
 * Names a save file by joining three parts with underscores and adding a .gsv suffix: the last dot
 * segment of the package name, the current time from SaveFileUtils.formatDate, and the package's
 * version code.
 */
package com.jaldara.lib.savefile.creator;

import android.content.Context;

import com.jaldara.lib.savefile.utils.SaveFileUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 
 * @description 
 * 	生成格式：包名最后一段_日期_版本号.gsv
 *
 */
public class TimeLineFileNameCreator implements FileNameCreator {

	@Override
	public String createName(Object... params) {
		String timePrefix ="";
		// params[0] must be the package name String and params[1] a Context; fewer or mistyped
		// arguments throw.
		String pkgName = (String) params[0];
		Context ctx = (Context) params[1];
		long time = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		Date date = calendar.getTime();
		timePrefix=SaveFileUtils.formatDate(date);
		
		
		String shortName=splitPackageName(pkgName);
		
		int versionCode = SaveFileUtils.getAppVersion(ctx, pkgName);
		
		String result = shortName+"_"+timePrefix+"_"+versionCode+".gsv";
		return result;
	}

	private String splitPackageName(String pkgName){
		// For example, "com.example.game" gives "game", and a name without dots comes back whole.
		String[] pkgNameSplits = pkgName.split("\\.");
		return pkgNameSplits[pkgNameSplits.length-1];
	}
}
