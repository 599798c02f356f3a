package com.jaldara.lib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.installer.newgpk.NewInstallListener;
import com.jaldara.lib.utils.core.security.Base;
import com.jaldara.lib.utils.core.security.SecurityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** GPK packs (manifest, icon, APK, game data) installed through InstallManagerImpl. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTargetSdkContextImpl.class)
public class InstallManagerTest {

	private static final String PKG = "com.example.cavegame";
	private static final byte[] APK = "application.apk of the cave game".getBytes(StandardCharsets.UTF_8);
	private static final byte[] DATA = "level data".getBytes(StandardCharsets.UTF_8);
	private static final String ICON = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==";

	private Application app;
	private File sdcard;
	private InstallManagerImpl manager;
	private final List<String> events = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		sdcard = Environment.getExternalStorageDirectory();
		ShadowStatFs.registerStats(sdcard, 100000, 50000, 50000);
		MzwConfig.getInstance().init(app, null);
		Field instance = InstallManagerImpl.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		instance.set(null, null);
		manager = InstallManagerImpl.getInstance(app);
		manager.registerListener(new Recorder());
	}

	@Test
	public void gpkInstallUnpacksDataAndHandsApkToSystemInstaller() throws Exception {
		ManagerBean bean = bean(gpk("cave.gpk", crc(APK)));
		manager.install(bean);
		await(() -> events.contains("onSuccess"));

		File data = new File(sdcard, "Android/data/" + PKG + "/files/level1.dat");
		assertTrue(data.exists());
		assertEquals(new String(DATA, StandardCharsets.UTF_8), new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(installer.getData().getPath());
		assertEquals("application.apk", apk.getName());
		assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("application.apk"));
		assertEquals(InstallStatus.NULL, bean.getInstallStatus());
		assertEquals(0, manager.getRunningCount());
	}

	@Test
	public void badApkCrcAndMissingSdCardEndWithTheirCodes() throws Exception {
		ManagerBean damaged = bean(gpk("damaged.gpk", crc(APK) + 1));
		manager.install(damaged);
		await(() -> events.contains("onError"));
		assertEquals(InstallStatus.ERROR, damaged.getInstallStatus());
		assertEquals(1002, damaged.getErrorCode());
		assertFalse(new File(sdcard, "Android/data/" + PKG).exists());

		events.clear();
		ManagerBean noCard = bean(gpk("cave.gpk", crc(APK)));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		manager.install(noCard);
		await(() -> events.contains("onError"));
		assertEquals(1007, noCard.getErrorCode());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void parseGpkReadsNamePackageAndIcon() throws Exception {
		File gpk = gpk("cave.gpk", crc(APK));
		Mainifest m = manager.parseGPK(bean(gpk));
		assertEquals("Cave Game", m.getAppName());
		assertEquals(PKG, m.getPackageName());
		assertEquals("1.2", m.getVersionName());
		assertEquals(gpk.length(), m.getAppSize());
		assertNotNull(m.getIcon());
		assertEquals(1, m.getIcon().getWidth());
	}

	private ManagerBean bean(File gpk) {
		GameItem item = new GameItem(PKG);
		item.setSavePath(gpk.getAbsolutePath());
		ManagerBean bean = new ManagerBean(0, DownloadStatus.DOWNLOADED, item);
		bean.setVerify(true);
		return bean;
	}

	/** A GPK as the installer reads it; the manifest's copyPath points at this SD card. */
	private File gpk(String name, long apkCrc) throws Exception {
		String manifest = "{\"gpkBaseInfo\":{\"cpuType\":\"15\",\"sdkVersion\":8,\"screenDensity\":\"240\"},"
				+ "\"dataValidation\":{\"\":" + apkCrc + "},"
				+ "\"dataBaseInfo\":{\"copyPath\":\"" + sdcard.getAbsolutePath() + "/Android\"},"
				+ "\"apkBaseInfo\":{\"appName\":\"Cave Game\",\"appSize\":" + APK.length
				+ ",\"packageName\":\"" + PKG + "\",\"versionName\":\"1.2\"}}";
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			put(zip, "mainifest.dat", Base.encode(SecurityUtils.encrypt(manifest.getBytes("gbk"))).getBytes(StandardCharsets.US_ASCII));
			put(zip, "icon.png", Base64.decode(ICON, Base64.DEFAULT));
			put(zip, "application.apk", APK);
			put(zip, "Android/data/" + PKG + "/files/level1.dat", DATA);
		}
		return file;
	}

	private static void put(ZipOutputStream zip, String name, byte[] content) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content);
		zip.closeEntry();
	}

	private static long crc(byte[] content) {
		CRC32 crc = new CRC32();
		crc.update(content);
		return crc.getValue();
	}

	/** Runs the main looper and the services the code starts until the condition holds. */
	private void await(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out; events " + events);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
				@SuppressWarnings("unchecked")
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
				Robolectric.buildService(type, intent).create().startCommand(0, 1);
			}
			Thread.sleep(20);
		}
	}

	public class Recorder implements NewInstallListener<ManagerBean> {
		public void onPrepare(Boolean silent, ManagerBean bean) {
			events.add("onPrepare");
		}

		public void onLoadAttributes(ManagerBean bean, Mainifest mainifest, String apkPath) {
		}

		public void onInstallApk(ManagerBean bean) {
		}

		public boolean continueProcess() {
			return true;
		}

		public void verifyComplete(ManagerBean bean) {
		}

		public void notifyData() {
		}

		public void onSuccess(ManagerBean bean, Boolean silent) {
			events.add("onSuccess");
		}

		public void onProgress(Long uzSize, Long current, Long roomTotal, Long zeSize, ManagerBean bean) {
		}

		public void onCancel(ManagerBean bean) {
			events.add("onCancel");
		}

		public void onError(Integer status, Throwable e, ManagerBean bean) {
			events.add("onError");
		}

		public void onLaunchSystemInstall(ManagerBean bean) {
		}
	}
}
