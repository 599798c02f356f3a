/*
 * Checks whether a package file on storage fits this device, and builds a Mainifest from manifest
 * JSON. checkGpk runs its checks in a fixed order and returns the code of the first failure: CRC
 * mismatch 1002, SDK too low 1011, CPU not listed 1004, otherwise 1000. Part of the CPU check
 * reads the static GPU string, which is filled only after initGpu's GL view creates its surface,
 * so initGpu must run on a live layout before checkGpk.
 */
package com.jaldara.lib.installer.gpk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.utils.GeneralUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtils {
	private RelativeLayout relativeLayout;
	static String GPU = "";
	/**
	 * Does nothing once GPU is set. Otherwise it adds a 1x1 view pinned to the bottom of rootView,
	 * and the GL thread fills GPU later, so a second call made before then adds another view.
	 */
	public void initGpu(Context context, ViewGroup rootView) {
		if (TextUtils.isEmpty(GPU)) {
			relativeLayout = new RelativeLayout(context);
			// 1x1 的 GL 视图，用于读取 GPU 信息
			ParseUtils$DemoGLSurfaceView gpuInfoSurface = new ParseUtils$DemoGLSurfaceView(this, context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			relativeLayout.setLayoutParams(params);
			relativeLayout.addView(gpuInfoSurface, params);
			rootView.addView(relativeLayout);
		}
	}
	/**
	 * Integer parsing of the SDK string and of the manifest cpuType throws NumberFormatException
	 * on text that is not numeric.
	 */
	public static int checkGpk(Context context, Mainifest mainifest, File srcFile) {
		// 1、获取sd卡上gpk的application.apk的CRC
		final long gpkCRC = ZipUtils.getCrcValue(srcFile.getAbsolutePath(), GpkConstants.APPLICATION_APK);
		// 2、获取mainifest的application.apk的CRC
		final long mainifestCRC = mainifest.getApkCRC32();
		if (mainifestCRC != gpkCRC) {
			return 1002;
		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		int sysSDKVersion = Integer.valueOf(Build.VERSION.SDK);
		int mainifestSDKVersion = mainifest.getSdkVersion();
		if (mainifestSDKVersion > sysSDKVersion) {// SDK版本不符合要求
			return 1011;
		}
		String cpuInfo = ShellUtils.getCpuType();
		int screenDensity = context.getResources().getDisplayMetrics().densityDpi;
		// A gpkInt equal to gpkIntALL accepts any CPU; only old-format manifests set this value to
		// 15, meaning all four low bits are set.
		int gpkIntALL = -1;
		if (mainifest.getGpkVersion().equals("old")) {
			gpkIntALL = 15;
		}
		String[] cpuTypeSet = { "Tegra", "", "Omap", "", "" };
		String cpuTypeStr = mainifest.getCpuType();
		int gpkInt = Integer.valueOf(cpuTypeStr);
		// Each bit of cpuType fills one slot; for example, 5 (binary 101) keeps slot 0 as Tegra
		// and slot 2 as Omap.
		cpuTypeSet[0] = (gpkInt & 1) == 1 ? "Tegra" : "";
		cpuTypeSet[1] = (gpkInt & 2) == 2 ? "" : "";
		cpuTypeSet[2] = (gpkInt & 4) == 4 ? "Omap" : "";
		cpuTypeSet[3] = (gpkInt & 8) == 8 ? "" : "";
		cpuTypeSet[4] = (gpkInt & 16) == 16 ? "" : "";
		
		if(cpuInfo.contains("exynos")){
			cpuInfo = "";
		}
		if(cpuInfo.contains("")||cpuInfo.contains("")){
			if ((gpkInt & 4) == 4){
				cpuInfo = "omap3";
			}
			if ((gpkInt & 2) == 2){
				cpuInfo = "";
			}
			if (GPU.toLowerCase().contains("mali")){
				cpuInfo = "";
			}
		}
		String sysInfo = GeneralUtils.isEmpty(cpuInfo) ? "" : cpuInfo.toLowerCase();
		boolean isContains = false;
		if (gpkInt == gpkIntALL) {
			isContains = true;
		} else {
			// Blank slots are skipped. The device string must start with a slot's lowercase name,
			// or with any &-separated part of it, and the labelled break ends both loops on the
			// first match.
			loopone: for (int i = 0; i < cpuTypeSet.length; i++) {
				if (!"".equals(cpuTypeSet[i])) {
					if (cpuTypeSet[i].contains("&")) {
						String[] CPUTemp = cpuTypeSet[i].split("&");
						for (int j = 0; j < CPUTemp.length; j++) {
							if (sysInfo.startsWith(CPUTemp[j].toLowerCase())) {
								isContains = true;
								break loopone;
							}
						}
					}
					if (sysInfo.startsWith((cpuTypeSet[i].toLowerCase()))) {
						isContains = true;
						break loopone;
					}
				}
			}
		}
		if (!isContains) {// CPU型号不符合要求
			return 1004;
		}
		return 1000;
	}

	/**
	 * json转mainifest对象
	 * 
	 * @throws JSONException
	 */
	public static Mainifest jsonTransMainifest(String str) throws JSONException {
		Mainifest mainifest = new Mainifest();
		JSONObject jb = new JSONObject(str);
		JSONObject obj = null;
		// Each getJSONObject and typed getter throws JSONException when a section or key is
		// missing or has the wrong type.
		obj = jb.getJSONObject("gpkBaseInfo");
		mainifest.setCpuType(obj.getString("cpuType"));
		mainifest.setSdkVersion(obj.getInt("sdkVersion"));
		mainifest.setScreenDensity(obj.getString("screenDensity"));

		obj = jb.getJSONObject("dataValidation");
		mainifest.setApkCRC32(obj.getLong(""));

		obj = jb.getJSONObject("dataBaseInfo");
		mainifest.setCopyPath(obj.getString("copyPath").replace("\n", ""));

		obj = jb.getJSONObject("apkBaseInfo");
		mainifest.setAppName(obj.getString("appName"));
		mainifest.setAppSize(obj.getInt("appSize"));
		mainifest.setPackageName(obj.getString("packageName"));
		mainifest.setVersionName(obj.getString("versionName"));

		// optString gives an empty string for an absent key, so a missing or empty gpkVersion
		// marks the manifest as old.
		if (GeneralUtils.isEmpty(jb.optString("gpkVersion"))) {
			mainifest.setGpkVersion("old");
		} else {
			mainifest.setGpkVersion("new");
		}

		return mainifest;
	}
}
