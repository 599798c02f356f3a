/*
 * A process-wide singleton holding the app's shared managers. initSession creates the instance on
 * its first call and runs init. init sets up config, directories, UI utilities, the database, the
 * package cache, the image loader and the download and install managers, then marks itself done so
 * later calls skip that work. getInstance returns null until initSession has run, so initSession
 * must come first. SaveFileCheckerImp is the checker given to the download manager; it vets
 * SaveFile downloads against network, storage and the Wi-Fi-only setting.
 */
package com.jaldara.gamehelper.savefile;

import android.content.Context;

import com.jaldara.gamehelper.config.OnLineConfig;
import com.jaldara.gamehelper.utils.OptionsUtil;
import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.manager.DownloadManager;
import com.jaldara.lib.manager.DownloadManagerImpl;
import com.jaldara.lib.manager.InstallManager;
import com.jaldara.lib.manager.InstallManagerImpl;
import com.jaldara.lib.manager.checker.CheckErrorStatus;
import com.jaldara.lib.manager.checker.DownloadChecker;
import com.jaldara.lib.manager.dir.DirectoryManager;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.UIUtil;
import com.jaldara.libs.db.SaveFileDatabaseHelper;
import com.jaldara.libs.db.provider.SaveFileProvider;
import com.jaldara.libs.dir.SaveFileDirectoryContext;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Session {

	private static Session __instance = null;

	private DirectoryManager mDirectoryManager;

	private OnLineConfig mOnlineConfig;

	private ImageLoader mImageLoader;

	private DownloadManager mDownloadManager;

	private InstallManager mInstallManager;

	private UIUtil mUiUtil;

	private SaveFileDatabaseHelper mSaveFileDatabaseHelper;

	private boolean inited = false;

	private Context mContext;

	private PackageMemCache mPackageMemCache;

	/**
	 * The checks run in order and the first failure is returned. A null result means the download
	 * may proceed, or that the info is not a SaveFile.
	 */
	static class SaveFileCheckerImp implements DownloadChecker {
		@Override
		public CheckErrorStatus check(Context context, Downloadable info,
				DownloadManager downloadManager) {
			CheckErrorStatus error = null;

			if (info instanceof SaveFile) {
				SaveFile app = (SaveFile) info;
				if (!checkNetworkEnable(context)) {
					error = CheckErrorStatus.NETWORK_DISABLE;
				} else if (!checkSDCardEnable(context)) {
					error = CheckErrorStatus.SDCARD_UNMOUNTED;
				} else if (!checkSDCardMemorySize(context, app)) {
					error = CheckErrorStatus.SDCARD_UNENOUGH;
				} else if (!checkGPRS(context, app)) {
					error = CheckErrorStatus.NETWORK_GPRS;
				}
			}
			return error;
		}

		private static boolean checkNetworkEnable(Context context) {
			return GeneralUtils.isNetworkEnable(context);
		}

		private static boolean checkSDCardEnable(Context context) {
			return GeneralUtils.isSDCardMouted();
		}

		private static boolean checkSDCardMemorySize(Context context,
				Downloadable app) {
			if (app instanceof SaveFile) {
				// The comparison is strict, so a save whose size equals the free space fails as
				// SDCARD_UNENOUGH.
				return ((SaveFile) app).getSize() < GeneralUtils
						.getAvailableExternalMemorySize();
			}
			return true;
		}

		/**
		 * Rejects a save only when the Wi-Fi-only setting is true, Wi-Fi is off and the size is at
		 * least 1,048,576 bytes. For example, 2,000,000 bytes on mobile data gives NETWORK_GPRS,
		 * while 500,000 bytes passes.
		 */
		private static boolean checkGPRS(Context context, Downloadable app) {
			if (app instanceof SaveFile) {
				if ((Boolean) MzwConfig
						.getInstance()
						.getValue(
								ConfigConstants.SETTINGS_DOWNLOAD_ON_WIFI
										.getKey())) {
					if (GeneralUtils.isWifiEnable(context)) {
						return true;
					} else if (((SaveFile) app).getSize() >= (1024 * 1024)) {
						return false;
					}
				}
			}
			return true;

		}
	}

	private Session(Context context) {
		this.mContext = context;
	}

	/**
	 * Each static manager is initialized before its getInstance is called, as with
	 * DirectoryManager, UIUtil and SaveFileDatabaseHelper, so the order of those pairs must be
	 * kept.
	 */
	private void init() {
		if (!inited) {
			try {
				// Class.forName loads the class and runs its static initializers. If the class is
				// absent, the error is logged and setup continues.
				Class.forName("com.jaldara.lib.network.HttpManager");
			} catch (ClassNotFoundException e2) {

				e2.printStackTrace();
			}
			MzwConfig.getInstance().init(mContext, null);
			DirectoryManager.init(new SaveFileDirectoryContext(CommonUtil
					.getBasePath(mContext)));
			// Initialize the directory manager.
			mDirectoryManager = DirectoryManager.getInstance();
			mDirectoryManager.createAll();
			// Initialize the uiutil.
			UIUtil.initUIUtil(mContext);
			mUiUtil = UIUtil.getInstance();

			SaveFileDatabaseHelper.initDateBase(mContext);
			mSaveFileDatabaseHelper = SaveFileDatabaseHelper.getInstance();
			/**
			 * Cached packages.
			 */
			mPackageMemCache=new PackageMemCache();
			// / Initialize the online config.
			mOnlineConfig = OnLineConfig.getInstance();

			// Initialize the image loader.
			mImageLoader = ImageLoader.getInstance();

			// Initialize the download manager.
			mDownloadManager = DownloadManagerImpl.getInstance(mContext);
			// Initialize the install manager.
			mInstallManager = InstallManagerImpl.getInstance(mContext);

			// / Initialize the update rate, the version and the download
			// data provider.
			mDownloadManager.setUpdateRate(200);
			mDownloadManager.setVersion(6);
			SaveFileProvider provider = new SaveFileProvider();
			// The provider, checker and default options are handed over after the update rate and
			// version have been set.
			mDownloadManager.init(provider, new SaveFileCheckerImp(),
					OptionsUtil.getDefaultOptions());
			// Set last, so if any earlier step throws, inited stays false and the next initSession
			// reruns the whole sequence.
			inited = true;
		}
	}

	/**
	 * Returns null until initSession has been called.
	 */
	public static synchronized Session getInstance() {
		return __instance;
	}

	/**
	 * Only the first call's context is kept. Later calls reuse the instance and just rerun init,
	 * which does nothing once inited is true.
	 */
	public static synchronized void initSession(Context context) {
		if (__instance == null) {
			__instance = new Session(context);
		}
		__instance.init();
	}

	public Context getmContext() {
		return mContext;
	}

	public DirectoryManager getmDirectoryManager() {
		return mDirectoryManager;
	}

	public OnLineConfig getmOnlineConfig() {
		return mOnlineConfig;
	}

	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}

	public boolean isInited() {
		return inited;
	}

	/**
	 * Setting this to false makes the next initSession run init again, which creates a new
	 * PackageMemCache and reassigns every manager field.
	 */
	public void setInited(boolean inited) {
		this.inited = inited;
	}

	public InstallManager getmInstallManager() {
		return mInstallManager;
	}

	public UIUtil getmUiUtil() {
		return mUiUtil;
	}

	public DownloadManager getmDownloadManager() {
		return mDownloadManager;
	}

	public SaveFileDatabaseHelper getmSaveFileDatabaseHelper() {
		return mSaveFileDatabaseHelper;
	}

	/**
	 * This is the cache that PackageItemDao's load task reads and fills. It is null until init has
	 * run.
	 */
	public PackageMemCache getmPackageMemCache() {
		return mPackageMemCache;
	}
}
