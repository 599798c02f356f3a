/*
 * Loads app settings from the private mzw_settings preferences file, fills in defaults, and
 * publishes every value plus a set of working directories into the shared MzwConfig. init opens
 * the file, then initPath derives and creates the folders, then each SETTINGS_ constant is
 * resolved: a stored value wins, otherwise its default is saved and used. save needs init to have
 * run first, because it uses the preferences handle that init assigns.
 */
package com.jaldara.lib.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Settings implements Configuration {

	private Context context;

	private static final String TAG_PREFIX = "SETTINGS";

	public Settings(Context context, MzwConfig config) {
		this.context = context;
		this.config = config;
	}

	private SharedPreferences PREFERENCES_SETTINGS;

	private MzwConfig config;

	@Override
	public void save(String key, Object value) {
		SharedPreferences.Editor editor = PREFERENCES_SETTINGS.edit();
		if (value instanceof String)
			editor.putString(key, (String) value);
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		if (value instanceof Long)
			editor.putLong(key, (Long) value);
		if (value instanceof Float)
			editor.putFloat(key, (Float) value);
		editor.commit();
	}

	@Override
	public void init() {
		try {
			PREFERENCES_SETTINGS = context.getSharedPreferences(ConfigConstants.NAME_PREFERENCES_SETTINGS, Context.MODE_PRIVATE);
			// initPath must come after the file is opened, since it reads from it, and before the
			// loop, so the download path is already stored when its entry is checked.
			initPath();
			for (Field field : (List<Field>) getSettingsFields()) {
				try {
					// The field is static, so the instance argument is null; a SETTINGS_ field
					// that is not an InitEntry fails this cast and is skipped by the catch below.
					ConfigConstants.InitEntry entry = (ConfigConstants.InitEntry) field.get(null);
					String key = entry.getKey();
					Object defvalue = entry.getValue();
					boolean find = false;
					HashMap<String, Object> preferences = (HashMap<String, Object>) PREFERENCES_SETTINGS.getAll();
					if (preferences != null) {
						Iterator it = (Iterator) preferences.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<String, Object> vkey = (Map.Entry<String, Object>) it.next();
							if (vkey.getKey().equals(key)) {
								defvalue = vkey.getValue();
								find = true;
								break;
							}
						}
					}
					// On first run auto_install is absent, so true is saved and published; once a
					// stored false exists, the scan above replaces the default with it.
					if (!find)
						save(key, defvalue);
					config.putValue(key, defvalue, this);
				} catch (Throwable ex) {
					ex.printStackTrace();
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	private void initPath() {
		// Example: "/storage/emulated/0" gains a slash, giving root
		// "/storage/emulated/0/android/data/<package>/" and default download folder
		// "/storage/emulated/0/MzwDownloads/"; a non-empty stored path replaces the latter.
		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (!sdcard.endsWith("/"))
			sdcard += "/";
		String root = sdcard + "android/data/" + context.getPackageName() + "/";
		String downloadpath = PREFERENCES_SETTINGS.getString(ConfigConstants.SETTINGS_PATH_DOWNLOAD.getKey(), null);
		String downloadPathvar = sdcard + ConfigConstants.DOWNLOAD_ROOTPATH + "/";
		if (!TextUtils.isEmpty(downloadpath))
			downloadPathvar = downloadpath;
		putPath(ConfigConstants.PATH_ROOT, root);
		putPath(ConfigConstants.PATH_IMAGE, root + "image");
		putPath(ConfigConstants.PATH_XML, root + "xml");
		putPath(ConfigConstants.PATH_SERIAL, root + "serial");
		putPath(ConfigConstants.PATH_SPLASH, root + "splash");
		putPath(ConfigConstants.PATH_UPDATES, root + "updates");
		putPath(ConfigConstants.SETTINGS_PATH_DOWNLOAD.getKey(), downloadPathvar);
		SharedPreferences.Editor editor = PREFERENCES_SETTINGS.edit();
		editor.putString(ConfigConstants.SETTINGS_PATH_DOWNLOAD.getKey(), downloadPathvar);
		editor.commit();
	}

	private void putPath(String key, String value) {
		createDir(value);
		config.putValue(key, value, this);
	}

	private void createDir(String value) {
		try {
			File file = new File(value);
			if (!file.exists())
				file.mkdirs();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Class.getFields promises no order, so the SETTINGS_ entries must not depend on each other.
	 */
	private List getSettingsFields() {
		Field[] fields = ConfigConstants.class.getFields();
		List list = new ArrayList();
		for (Field field : fields) {
			if (field.getName().startsWith(TAG_PREFIX))
				list.add(field);
		}
		return list;
	}

	@Override
	public Map getAll() {
		return null;
	}

}
