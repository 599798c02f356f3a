/*
 * Fills a new Configuration in one pass from three sources. PackageManager supplies the game's
 * name, version and icon, the SaveFile supplies the texts and author, and Build with the display
 * metrics supplies the device. A missing package ends the call with null before anything is built,
 * so callers must check for it. params is handed to the proguard attribute unchanged.
 */
package com.jaldara.lib.savefile.creator;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.domain.attrs.Author;
import com.jaldara.lib.savefile.domain.attrs.EnvAttribute;
import com.jaldara.lib.savefile.domain.attrs.FileAttribute;
import com.jaldara.lib.savefile.domain.attrs.GameAttribute;
import com.jaldara.lib.savefile.domain.attrs.GeneralAttribute;
import com.jaldara.lib.savefile.domain.attrs.ProguardAttribute;
import com.jaldara.lib.savefile.utils.Base64;
import com.jaldara.lib.savefile.utils.SaveFileUtils;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds the configuration of a new save file: the game from the package manager, the texts and
 * author from the SaveFile, the device from Build, and params as the map from stored names to
 * real file names. Gives null when the game is not installed.
 */
public class ConfigurationCreatorImpl implements ConfigurationCreator {

	/**
	 * The value that every configuration built here carries as gsvVersion.
	 */
	private static final int GSV_VERSION = 1;

	@Override
	public Configuration createConfig(SaveFile saveFile, Context ctx, HashMap params) {
		String packageName = saveFile.getPackageName();
		PackageManager pm = ctx.getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		GameAttribute game = new GameAttribute();
		// getApplicationLabel gives a CharSequence, which is turned into a String here.
		game.setName(String.valueOf(pm.getApplicationLabel(info.applicationInfo)));
		game.setPackageName(packageName);
		game.setVersionCode(info.versionCode);
		game.setVersionName(info.versionName);

		// One timestamp feeds both the millisecond time and the formatted date, so the two agree.
		long time = System.currentTimeMillis();
		FileAttribute file = new FileAttribute();
		file.setName(saveFile.getTitle());
		file.setDescription(saveFile.getDescription());
		file.setShortDesc(saveFile.getShortDesc());
		file.setIcon(iconOf(pm, info));
		file.setCreateTime(time);
		file.setCreateDate(SaveFileUtils.formatDate(new Date(time)));
		// the encoder packs this folder, so a restore writes back into it
		file.setCopyPath("/data/data/" + packageName + "/");

		Author author = new Author();
		author.setName(saveFile.getAuthor());
		author.setMail(saveFile.getMail());
		author.setUid(saveFile.getUid());

		EnvAttribute env = new EnvAttribute();
		env.setBrand(Build.BRAND);
		env.setModel(Build.MODEL);
		env.setSystemCore(Build.DISPLAY);
		env.setCpu(SaveFileUtils.getCpuType());
		env.setSdk(Build.VERSION.SDK_INT);
		// densityDpi is the screen's dots per inch, for example 480.
		env.setDensity(ctx.getResources().getDisplayMetrics().densityDpi);

		GeneralAttribute general = new GeneralAttribute();
		general.setGsvVersion(GSV_VERSION);

		ProguardAttribute proguard = new ProguardAttribute();
		proguard.setProguardEntries(params);

		Configuration config = new Configuration();
		config.setGameAttribute(game);
		config.setFileAttribute(file);
		config.setAuthor(author);
		config.setEnvAttribute(env);
		config.setGeneralAttribute(general);
		config.setProguardAttribute(proguard);
		return config;
	}

	/**
	 * The game's icon as Base64 of a PNG; "" when it can't be drawn.
	 */
	private String iconOf(PackageManager pm, PackageInfo info) {
		try {
			Drawable icon = pm.getApplicationIcon(info.applicationInfo);
			// Drawables without an intrinsic size report -1, and createBitmap refuses sizes under
			// 1, so such an icon becomes a 1x1 bitmap.
			int width = Math.max(icon.getIntrinsicWidth(), 1);
			int height = Math.max(icon.getIntrinsicHeight(), 1);
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// Without bounds the drawable would draw into an empty rectangle.
			icon.setBounds(0, 0, width, height);
			icon.draw(new Canvas(bitmap));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return Base64.encode(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
