/*
 * Fills the bean's current InstallPackage from its file and appends it to the bean's package list,
 * whether or not parsing worked. File size and time are read first, then the extension picks the
 * gpk or apk parser. Any throw there marks the package broken, and the installed check and the
 * sort letter run afterwards for every package.
 */
package com.jaldara.gamehelper.installer.scan.packscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jaldara.gamehelper.installer.bean.InstallPackScanBean;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.gamehelper.installer.scan.ScanParser;
import com.jaldara.gamehelper.utils.PinyinUtils;
import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.installer.gpk.utils.ParseUtils;
import com.jaldara.lib.installer.newgpk.NewZipUtils;
import com.jaldara.lib.utils.FileUtils;
import com.jaldara.lib.utils.core.security.Base;
import com.jaldara.lib.utils.core.security.SecurityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 解析扫描到的一个安装包：.apk 由 PackageManager 读取，.gpk 读取其中的 mainifest.dat 与 icon.png
 * (与 InstallManagerImpl.parseGPK 相同)。解析失败的包标为损坏。结果放入扫描结果集。
 */
public class ScanedOneParser implements ScanParser {

	@Override
	public InstallPackScanBean parser(InstallPackScanBean scanBean) {
		Context context = scanBean.getContext();
		PackageManager pm = context.getPackageManager();
		InstallPackage ip = scanBean.getCurrentPackage();
		// Path, size and time come from the file itself, so even a broken package shows them.
		File file = new File(scanBean.getCurrentFile());
		ip.setSavePath(file.getAbsolutePath());
		ip.setSize(file.length());
		ip.setModifyTime(file.lastModified());
		try {
			// Only a lower-case .gpk suffix takes the gpk path; every other name is read as an
			// apk.
			if (file.getName().endsWith(".gpk")) {
				ip.setType(2);
				parseGpk(context, file, ip);
			} else {
				ip.setType(1);
				parseApk(pm, file, ip);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ip.setBroken(true);
		}
		// A broken package gets the file name, so its row still has a label.
		if (ip.isBroken()) {
			ip.setName(file.getName());
		}
		// 1: 已安装, 2: 未安装
		ip.setInstallType(2);
		// getPackageInfo throws NameNotFoundException for a package that is not installed, which
		// leaves the 2 set above; a null name, as for broken files, skips the check.
		if (ip.getPackageName() != null) {
			try {
				pm.getPackageInfo(ip.getPackageName(), 0);
				ip.setInstallType(1);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		try {
			ip.setFistNameChar(PinyinUtils.cn2FirstSpell(ip.getName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		scanBean.getPackageList().add(ip);
		return scanBean;
	}

	private void parseApk(PackageManager pm, File file, InstallPackage ip) {
		String path = file.getAbsolutePath();
		PackageInfo pi = pm.getPackageArchiveInfo(path, 0);
		if (pi == null || pi.applicationInfo == null) {
			ip.setBroken(true);
			return;
		}
		ApplicationInfo ai = pi.applicationInfo;
		// 未安装的包要指明路径才能读出名称和图标
		ai.sourceDir = path;
		ai.publicSourceDir = path;
		ip.setPackageName(pi.packageName);
		ip.setVersionName(pi.versionName);
		ip.setName(ai.loadLabel(pm).toString());
		Drawable icon = ai.loadIcon(pm);
		ip.setIcon(icon);
		// The icon is kept both as a Drawable for display and as PNG bytes, which survive
		// serialization.
		ip.setIconBytes(toPng(icon));
	}

	private void parseGpk(Context context, File gpk, InstallPackage ip) throws Exception {
		// Entries go to a cache folder named after the gpk file, so packages with different names
		// do not share temp files.
		File gpkTemp = new File(context.getCacheDir(), "gpk/" + gpk.getName());
		gpkTemp.mkdirs();
		NewZipUtils.zipToFile(gpk.getAbsolutePath(), gpkTemp.getAbsolutePath(), "mainifest.dat");
		NewZipUtils.zipToFile(gpk.getAbsolutePath(), gpkTemp.getAbsolutePath(), "icon.png");
		File man = new File(gpkTemp, "mainifest.dat");
		File icon = new File(gpkTemp, "icon.png");
		try {
			// Without the manifest there is no name or package, so the file counts as broken;
			// finally still deletes the temp files.
			if (!man.exists()) {
				ip.setBroken(true);
				return;
			}
			byte[] bytes = SecurityUtils.decrypt(Base.decode(FileUtils.readFile(man.getAbsolutePath())));
			// The manifest text is decoded as GBK before its JSON is parsed.
			Mainifest m = ParseUtils.jsonTransMainifest(new String(bytes, "gbk"));
			ip.setName(m.getAppName());
			ip.setPackageName(m.getPackageName());
			ip.setVersionName(m.getVersionName());
			if (icon.exists()) {
				byte[] png = readBytes(icon);
				Bitmap bmp = BitmapFactory.decodeByteArray(png, 0, png.length);
				// PNG bytes that do not decode leave the package without an icon but do not mark
				// it broken.
				if (bmp != null) {
					ip.setIcon(new BitmapDrawable(context.getResources(), bmp));
					ip.setIconBytes(png);
				}
			}
		} finally {
			// Files are deleted before their folder, since File.delete removes only an empty
			// directory.
			icon.delete();
			man.delete();
			gpkTemp.delete();
		}
	}

	private static byte[] readBytes(File f) throws Exception {
		FileInputStream in = new FileInputStream(f);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static byte[] toPng(Drawable d) {
		if (d == null) {
			return null;
		}
		Bitmap bmp;
		if (d instanceof BitmapDrawable) {
			bmp = ((BitmapDrawable) d).getBitmap();
		} else {
			// Intrinsic size is -1 for drawables that have none, and createBitmap rejects sizes
			// under 1; for example, -1 by 48 becomes a 1 by 48 bitmap.
			int w = Math.max(1, d.getIntrinsicWidth());
			int h = Math.max(1, d.getIntrinsicHeight());
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			d.setBounds(0, 0, w, h);
			d.draw(canvas);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
