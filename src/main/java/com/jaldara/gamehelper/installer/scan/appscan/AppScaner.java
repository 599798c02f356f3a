/*
 * Lists installed non-system apps on a new thread and reports each one to the listener as a
 * GameInfo. Each GameInfo holds the label, icon, package name, first spelling of the name, and a
 * size equal to the APK length plus the game data size. setContext must run before start, because
 * it supplies the PackageManager and creates the data scanner. registerListener must also run
 * first, because the thread calls the listener directly. Start and complete events carry a null
 * bean.
 */
package com.jaldara.gamehelper.installer.scan.appscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.iscan.GameDataScanImpl;
import com.jaldara.gamehelper.installer.domain.GameInfo;
import com.jaldara.gamehelper.installer.scan.ScanListener;
import com.jaldara.gamehelper.installer.scan.Scaner;
import com.jaldara.gamehelper.utils.PinyinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppScaner implements Scaner {
	/**
	 * Only one listener is held; a second registerListener call replaces the first.
	 */
	protected ScanListener listener;
	private List gameInfoList;
	Context context;

	/**
	 * 设置context
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
		gameInfoList = new ArrayList<GameInfo>();
		dataSacan = new GameDataScanImpl();
	}

	/**
	 * 注册监听器
	 * 
	 * @param listener
	 */
	public void registerListener(ScanListener listener) {
		this.listener = listener;
	}

	/**
	 * 开始扫描
	 */
	public void start() {
		new Thread() {
			public void run() {
				super.run();
				PackageManager pm = context.getPackageManager();
				List<ApplicationInfo> appinfos = pm
						.getInstalledApplications(PackageManager.GET_ACTIVITIES);
				listener.onScanStart(null);
				for (ApplicationInfo appinfo : appinfos) {
					// 判断是否是系统应用
					if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
						// Reached only for apps without FLAG_SYSTEM in their flags.
						GameInfo temp = new GameInfo();
						temp.setName(appinfo.loadLabel(pm).toString());
						temp.setIcon(appinfo.loadIcon(pm));
						temp.setPackageName(appinfo.packageName);
						temp = getApkSize(temp);
						// A failure computing the first spelling is only logged, and that field is
						// left unset.
						try {
							temp.setFistNameChar(PinyinUtils.cn2FirstSpell(temp
									.getName()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Any exception here is ignored, so the app is still reported, with only
						// its APK size if the lookup failed before the sum.
						try {
							/**
							 * 在扫描APP安装包的时候，也将游戏数据的
							 * 大小一并获取到
							 */
							GameDataDicItem gameDataDicItem = dataSacan.hasData(
									context, temp.getPackageName());
							// With no data found, a placeholder with one blank path and size 0 is
							// stored, so the sum below adds nothing and the data paths are never
							// null. Example: a 50 MB APK with 200 MB of data reports 250 MB, and
							// with no data it reports 50 MB.
							if (gameDataDicItem == null) {
								gameDataDicItem = new GameDataDicItem();
								String[] datapaths = new String[1];
								datapaths[0] = "";
								gameDataDicItem.setDatapaths(datapaths);
								gameDataDicItem.setSize(0L);
							}
							temp.setSize(temp.getSize()
									+ gameDataDicItem.getSize());
							temp.setPackageDataPaths(gameDataDicItem);
						} catch (Exception e) {
						}
						listener.onScanedOne(temp);
					}
				}
				listener.onScanComplte(null);
			};
		}.start();

	}

	@Override
	public void first() {
		
	}
	
	@Override
	public void cancel() {
		
	}

	/**
	 * 获取安装包大小
	 * 
	 * @param gameInfo
	 * @return
	 */
	public GameInfo getApkSize(GameInfo gameInfo) {
		// Reads the installed APK at publicSourceDir. A missing package or file leaves size and
		// time as they were, and the same object is returned.
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					gameInfo.getPackageName(), 0);
			String sourceDir = pi.applicationInfo.publicSourceDir;
			File file = new File(sourceDir);
			if (file.exists()) {
				gameInfo.setSize(file.length());
				gameInfo.setModifyTime(file.lastModified());
			}
		} catch (Exception e) {

		}
		return gameInfo;
	}

	/**
	 * 把apk包的大小和数据包的大小合并在一起 size
	 */
	GameDataScanImpl dataSacan;

	
}
