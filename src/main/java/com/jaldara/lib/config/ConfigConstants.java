/*
 * Holds the names shared across the config package: preferences file names, keys for paths, device
 * properties and download folders, plus SETTINGS_ entries that pair a preference key with its
 * default. Settings finds the SETTINGS_ entries by reflection on their field names, saves any
 * missing default into the settings file, and publishes each value to MzwConfig under the entry
 * key.
 */
package com.jaldara.lib.config;

public interface ConfigConstants {

	public static final String NAME_PREFERENCES_MOUNT = "mzw_mount";

	public static final String NAME_PREFERENCES_MOUNT_PATH = "mzw_bind_paths";

	public static final String NAME_PREFERENCES_UNMOUNT_PATH = "mzw_unbind_paths";

	public static final String NAME_PREFERENCES_SETTINGS = "mzw_settings";

	public static final String PREFS_MOUNT_SUCCESS = "mount_success";

	public static final String PREFS_GOOGLEPLAY_CHECKBOX = "googleplay_checkbox";

	public static final String PREFS_CHECK_INSTALL = "checkInstall";

	public static final String PREFS_GPRS_CHECKBOX = "gprs_checkbox";

	public static final String PATH_ROOT = "path_root";

	public static final String PATH_IMAGE = "path_image";

	public static final String PATH_XML = "path_xml";
	
	public static final String PATH_SERIAL="path_serial";

	public static final String PATH_SPLASH = "path_splash";

	public static final String PATH_UPDATES = "path_updates";

	public static final String PROPERTIES_DEVICEID = "deviceid";

	public static final String PROPERTIES_MANUFACTURER = "brand";

	public static final String PROPERTIES_MODEL = "model";

	public static final String PROPERTIES_VERSION = "mzwversion";

	public static final String PROPERTIES_SDK = "sysversion";

	public static final String PROPERTIES_CPU = "cpu";

	public static final String PROPERTIES_CPU_TYPE_MSM = "msm";

	public static final String PROPERTIES_CPU_TYPE_TEGRA = "tegra";

	public static final String PROPERTIES_DENSITY = "density";

	public static final String PROPERTIES_SENSOR = "sensor";

	public static final String PROPERTIES_CAMERA = "camera";

	public static final String PROPERTIES_SOURCE = "source";

	public static final String PROPERTIES_LOCALE = "locale";

	public static final String PROPERTIES_KEY = "key";

	public static final String PROPERTIES_LOCALE_KEY = "change_language";

	/**
	 * Folder name placed directly under the external storage root to form the default download
	 * path, e.g. "/sdcard/" + this + "/".
	 */
	public static final String DOWNLOAD_ROOTPATH = "MzwDownloads";

	public static final String DOWNLOAD_DATAPATH = "datas";

	/**
	 * Settings.save matches no type for a null default and so never writes it; Settings.initPath
	 * writes this key before the init loop runs, so the loop finds it already stored.
	 */
	public static final InitEntry SETTINGS_PATH_DOWNLOAD = new InitEntry("downloadpath", null);

	public static final InitEntry SETTINGS_AUTOINSTALL = new InitEntry("auto_install", true);

	public static final InitEntry SETTINGS_ROOTINIT = new InitEntry("root_init", false);

	public static final InitEntry SETTINGS_INSTALLINSDCARD = new InitEntry("install_sdcard", false);

	public static final InitEntry SETTINGS_SILENTINSTALL = new InitEntry("silent_install", false);

	public static final InitEntry SETTINGS_DOWNLOAD_WAKELOCK = new InitEntry("download_wake_lock", false);

	public static final InitEntry SETTINGS_WIFI_AUTO_DOWNLOAD = new InitEntry("download_auto_wifi", true);

	public static final InitEntry SETTINGS_GPRSNOTDOWNLOADIMAGE = new InitEntry("imageload", false);

	public static final InitEntry SETTINGS_DOWNLOAD_ON_WIFI = new InitEntry("wifidownload", true);

	public static final InitEntry SETTINGS_IMAGELOADINIT = new InitEntry("imageloadinit", false);

	public static final InitEntry SETTINGS_UPDATECHECK = new InitEntry("updatecheck", true);

	public static final InitEntry SETTINGS_GPKVERIFY = new InitEntry("verifyinstall", true);

	public static final InitEntry SETTINGS_VERSION = new InitEntry("version", -1);

	public static final InitEntry SETTINGS_DOWNLOAD_PLAYAUDIO = new InitEntry("download_playaudio", true);

	public static final InitEntry SETTINGS_INSTALL_PLAYAUDIO = new InitEntry("install_playaudio", true);

	public static final InitEntry SETTINGS_INSTALL_POPMESSAGE = new InitEntry("install_popmsg", true);

	public static final InitEntry SETTINGS_INSTALL_AUTODELETE = new InitEntry("install_autodelete", false);

	public static final InitEntry SETTINGS_DOWNLOAD_LIMIT = new InitEntry("download_limit", 2);

	public static final InitEntry SETTINGS_EXTERNAL_MOUNT = new InitEntry("external_mount", false);

	/**
	 * Shares its key string with PROPERTIES_LOCALE_KEY, so both names address the same preference
	 * entry and the same MzwConfig value.
	 */
	public static final InitEntry SETTINGS_LANGUAGE = new InitEntry("change_language", 0);

	/**
	 * Key/default pair with no setters; the runtime type of the default (String, Boolean, Integer,
	 * Long or Float) decides which SharedPreferences put method Settings.save uses, so a default
	 * of 2 is stored with putInt and read back as an Integer.
	 */
	public static final class InitEntry {

		public final String getKey() {
			return key;
		}

		public final Object getValue() {
			return value;
		}

		public InitEntry(String key, Object value) {
			super();
			this.key = key;
			this.value = value;
		}

		private String key;

		private Object value;
	}

}
