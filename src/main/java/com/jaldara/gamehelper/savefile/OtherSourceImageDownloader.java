package com.jaldara.gamehelper.savefile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.jaldara.lib.utils.FileUtils;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import timber.log.Timber;

public class OtherSourceImageDownloader extends BaseImageDownloader {
	public OtherSourceImageDownloader(Context context) {
		super(context);
	}

	public OtherSourceImageDownloader(Context context, int connectTimeout,
			int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	/**
	 * Scheme names; getStreamFromOtherSource matches each with "://" appended as a case-sensitive
	 * prefix.
	 */
	static final String SCHEME_APKFILE = "apk";
	static final String SCHEME_GSV = "gsv";
	static final String SCHEME_GPKFILE = "gpk";
	static final String SCHEME_PACKAGEMANAGER = "package";

	/**
	 * Full gsv prefix, six characters long, which getStreamGsv skips with substring(index + 6).
	 */
	private static final String GSVSchame = "gsv://";
	private static final String PATH_AssetManager = "android.content.res.AssetManager";
	private static final String PATH_PackageParser = "android.content.pm.PackageParser";
	/**
	 * Shared by the failure paths below; %s receives the whole image URI.
	 */
	private static final String ERROR_UNSUPPORTED_SCHEME = "UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))";

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri, Object extra)
			throws IOException {
		if (imageUri.startsWith(SCHEME_APKFILE + "://")) {
			return getStreamFromApkFile(imageUri);
		} else if (imageUri.startsWith(SCHEME_GPKFILE
				+ "://")) {
			return getStreamFromgGpkFile(imageUri);
		} else if (imageUri.startsWith(SCHEME_PACKAGEMANAGER
				+ "://")) {
			return getStreamFromPackageManager(imageUri);
		} else if (imageUri.startsWith(GSVSchame)) {
			return getStreamGsv(imageUri);
		} else {
			throw new UnsupportedOperationException(String.format(
					ERROR_UNSUPPORTED_SCHEME, imageUri));
		}
	}

	protected InputStream getStreamFromPackageManager(String imageUri) {
		try {
			PackageManager pkgManager = context.getPackageManager();
			PackageInfo packageInfo = pkgManager.getPackageInfo(imageUri
					.toString().replace(SCHEME_PACKAGEMANAGER
							+ "://", ""), 0);
			Drawable drawble = packageInfo.applicationInfo.loadIcon(pkgManager);
			byte[] bytes = convertDrawable(drawble);
			return new FlushedInputStream(new ByteArrayInputStream(bytes));
		} catch (PackageManager.NameNotFoundException e) {
			// A package that is not installed is logged and reported as the unsupported-scheme
			// error.
			e.printStackTrace();
			throw new UnsupportedOperationException(String.format(
					ERROR_UNSUPPORTED_SCHEME, imageUri));
		}
	}

	protected InputStream getStreamFromApkFile(String imageUri) {
		try {
			String filePath = imageUri.toString().replace(
					SCHEME_APKFILE + "://", "");
			// The API 21+ path reflects a no-argument PackageParser and parsePackage(File, int);
			// the older path reflects a String constructor and parsePackage(File, String,
			// DisplayMetrics, int).
			Drawable mDrawable = Build.VERSION.SDK_INT >= 21 ? getApkIconForL(
					context, filePath) : getAPKIcon(context, filePath);
			byte[] bytes = convertDrawable(mDrawable);
			return new FlushedInputStream(new ByteArrayInputStream(bytes));
		} catch (Throwable e) {
			e.printStackTrace();
			throw new UnsupportedOperationException(String.format(
					ERROR_UNSUPPORTED_SCHEME, imageUri));
		}
	}

	protected InputStream getStreamFromgGpkFile(String imageUri) {
		try {
			String filePath = imageUri.toString().replace(
					SCHEME_GPKFILE + "://", "");
			// Null when the file is missing or extraction fails, which the catch below then turns
			// into the unsupported-scheme error.
			Drawable mDrawable = getGPKIcon(context, filePath);
			byte[] bytes = convertDrawable(mDrawable);
			return new FlushedInputStream(new ByteArrayInputStream(bytes));
		} catch (Throwable e) {
			e.printStackTrace();
			throw new UnsupportedOperationException(String.format(
					ERROR_UNSUPPORTED_SCHEME, imageUri));
		}
	}

	protected InputStream getStreamGsv(String imageUri) throws IOException {
		int index = imageUri.toString().indexOf(GSVSchame);
		String filePath = imageUri.toString().substring(index + 6);
		return new BufferedInputStream(new FileInputStream(filePath),
				BUFFER_SIZE);
	}

	/**
	 * Draws the Drawable at its intrinsic size onto a new bitmap and returns it as PNG bytes. Any
	 * exception is logged and null returned, e.g. for a null drawable or a non-positive intrinsic
	 * size such as -1, which createBitmap rejects.
	 */
	public static byte[] convertDrawable(Drawable drawble) {
		byte[] bytes = null;
		try {
			Bitmap bitmap;
			// Non-opaque drawables get ARGB_8888 to keep transparency; opaque ones use the smaller
			// RGB_565.
			bitmap = Bitmap.createBitmap(drawble.getIntrinsicWidth(),
					drawble.getIntrinsicHeight(),
					drawble.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			// Bounds must cover the whole bitmap, or draw would use whatever bounds the drawable
			// already had.
			drawble.setBounds(0, 0, drawble.getIntrinsicWidth(),
					drawble.getIntrinsicHeight());
			drawble.draw(canvas);
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			// Frees pixel memory at once; the encoded bytes are already in outStream.
			bitmap.recycle();
			bytes = outStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Pre-API-21 path: parses the APK reflectively, reads the parsed package's applicationInfo,
	 * then builds a Resources over an AssetManager pointed at the APK, so the icon id resolves
	 * against that APK rather than this app. Returns null when no icon is declared or any
	 * reflective step throws.
	 */
	public static Drawable getAPKIcon(Context context, String apkPath) {
		Drawable icon = null;
		try {
			final Class<?> packageParserClass = Class.forName(PATH_PackageParser);
			Object packageParser = packageParserClass.getConstructor(String.class).newInstance(apkPath);
			Timber.d("ANDROID_LAB", "pkgParser:" + packageParser.toString());
			final DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			final Object packageObj = packageParserClass.getDeclaredMethod("parsePackage",File.class,String.class,DisplayMetrics.class,int.class).invoke(packageParser,new File(apkPath),apkPath,metrics,0);
			ApplicationInfo applicationInfo =(ApplicationInfo) packageObj.getClass().getDeclaredField("applicationInfo").get(packageObj);
			// 通过AssetManager获取图标的Drawable对象
			Class<?> assetMagCls = Class.forName(PATH_AssetManager);
			// AssetManager is created through its no-argument constructor and then given the APK
			// path via addAssetPath.
			Object assetMag = assetMagCls.getConstructor((Class[]) null).newInstance((Object[]) null);
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
			assetMag_addAssetPathMtd.invoke(assetMag, apkPath);
			Resources res = context.getResources();
			Class<Resources> resCls = Resources.class;
			// The calling app's display metrics and configuration are reused, so the icon variant
			// matches the current screen.
			Constructor<?> blahConstructor = resCls.getConstructor(assetMag.getClass(),res.getDisplayMetrics().getClass(),res.getConfiguration().getClass());
			Object resObj = blahConstructor.newInstance(assetMag,res.getDisplayMetrics(),res.getConfiguration());
			// An icon id of 0 means the manifest declares none, so icon stays null.
			if (applicationInfo.icon != 0) {
				icon = ((Resources) resObj).getDrawable(applicationInfo.icon);
			}
			return icon;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return icon;
		
	}
	
	/**
	 * Returns null at once unless the file exists and its name ends in ".apk" in any case, e.g.
	 * "Game.APK" passes; otherwise mirrors getAPKIcon using the API 21+ reflective signatures.
	 */
	public static Drawable getApkIconForL(Context mContext, String strApkPath) {
        if (!new File(strApkPath).exists() || !strApkPath.toLowerCase().endsWith(".apk")) {
            return null;
        }
        String pathPackageParser = "android.content.pm.PackageParser";
        String pathAssetManager = "android.content.res.AssetManager";
        try {
            // 反射得到pkgParserCls对象并实例化
            Class<?> pkgParserCls = Class.forName(pathPackageParser);
            Class<?>[] typeArgs=new Class[1];
            typeArgs[0] = String.class;
            Object pkgParser=pkgParserCls.newInstance();

            // 反射一个方法：parsePackage(File sourceFile, int flags) 得到pkgParserPkg
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            mDisplayMetrics.setToDefaults();// 使用默认的设置初始化DisplayMetrics对象
            Method pkgParser_parsePackageMtd = pkgParserCls
                    .getDeclaredMethod("parsePackage", new Class<?>[] { File.class,int.class });
            // Flags 0 requests a plain parse; a null result means nothing usable was parsed.
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser,
                    new Object[] { new File(strApkPath),0 });

            if (pkgParserPkg == null) {
                return null;
            }

            // 从pkgParserPkg中得到ApplicationInfo
            Field appInfoFld = pkgParserPkg.getClass().getDeclaredField(
                    "applicationInfo");

            // Without applicationInfo there is no icon id to look up.
            if (appInfoFld.get(pkgParserPkg) == null) {
                return null;
            }
            ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);

            // 以下是加载图标
            // 反射得到AssetManager对象
            Class<?> assetMagCls = Class.forName(pathAssetManager);
            Object assetMag = assetMagCls.newInstance();
            // 调用AssetManager的addAssetPath(String path)方法，参数是APK的路径
            Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
                    "addAssetPath", new Class[] { String.class });
            assetMag_addAssetPathMtd.invoke(assetMag, strApkPath);

            // 得到Resources类型的res,有参数
            Resources res = mContext.getResources();
            Class<Resources> resCls = Resources.class;
            // Resources is built over the APK's AssetManager with this app's metrics and
            // configuration, so density selection follows the current device.
            Constructor<?> blahConstructor = resCls
                    .getConstructor(new Class[] { assetMag.getClass(),
                            res.getDisplayMetrics().getClass(),
                            res.getConfiguration().getClass() });
            Object resObj = blahConstructor.newInstance(new Object[] { assetMag,
                    res.getDisplayMetrics(), res.getConfiguration() });

            // Id 0 means no icon is declared, so null is returned instead of a failed lookup.
            if (info.icon != 0) {
                Drawable icon = ((Resources) resObj).getDrawable(info.icon);
                return icon;
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	
	/**
	 * Both this and parseGpk return null on any failure.
	 */
	public static Drawable getGPKIcon(Context context,String localPath){
		return parseGpk(context,localPath);
	}
	

	/**
	 * 从GPK包中解压出图标并加载
	 */
	private static Drawable parseGpk(Context context,String localPath) {
		// Extracts icon.png from the GPK, read as a zip, into a scratch folder under external
		// storage at android/data/<package name>/gpk/. It decodes that file into a BitmapDrawable
		// and then deletes the file and folder. Returns null when localPath does not exist or
		// anything throws.
		Drawable drawable = null;
		try {
			File rootFile = new File(
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/android/data/" + context.getPackageName()
							+ "/gpk/");

			if (!rootFile.exists()) {
				rootFile.mkdirs();
			}

			File gameFile = new File(localPath);
			if (gameFile.exists()) {
				// The current time in milliseconds names the scratch folder, e.g.
				// gpk/<millis>/icon.png; an existing folder of that name is removed first.
				String time = String.valueOf(System.currentTimeMillis());
				File savePathFile = new File(rootFile, time);
				if (savePathFile.exists()) {
					FileUtils.deleteFile(savePathFile);
				}
				zipToFile(gameFile.getAbsolutePath(),
						savePathFile.getAbsolutePath(), "icon.png");
				String path = savePathFile.getAbsolutePath() + "/icon.png";
				// The BitmapDrawable(String) constructor decodes the file right away, so the file
				// can be deleted on the next line.
				drawable = new BitmapDrawable(path);
				new File(path).delete();
				// Removing a directory only works once it is empty, so icon.png is deleted first.
				savePathFile.delete();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	/**
	 * Copies one named entry of the zip at zipFilePath to zipUnpackPath/<entry name> in 2 KB
	 * chunks, creating parent folders as needed. Errors are logged, not thrown, so callers see
	 * failure only as an absent output file. Each of the three streams is closed in its own try,
	 * so one failing close does not skip the others.
	 */
	private static void zipToFile(String zipFilePath, String zipUnpackPath,String imagePath) {
		FileOutputStream fos = null;
		ZipFile zf = null;
		InputStream in = null;
		try {
			zf = new ZipFile(zipFilePath);
			ZipEntry imageEntry = zf.getEntry(imagePath);
			in = zf.getInputStream(imageEntry);
			byte[] buffer = new byte[2048 * 1]; // 缓冲区
			int r;
			// The doubled slash still forms a valid path, and folders in the entry name become
			// folders under zipUnpackPath.
			File outputFile = new File(zipUnpackPath + "//" + imageEntry.getName());
			File gameDir = new File(outputFile.getParentFile().getAbsolutePath());
			if (!gameDir.exists()) {
				gameDir.mkdirs();
			}

			// false means an existing file is overwritten, not appended to.
			fos = new FileOutputStream(outputFile, false);
			while ((r = in.read(buffer)) != -1) {
				fos.write(buffer, 0, r);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fos) {
					fos.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			try {
				if (null != in) {
					in.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

			try {
				if (null != zf) {
					zf.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
