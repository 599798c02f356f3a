package com.jaldara.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.util.Base64;
import android.view.View;

import com.inject.AIDLDecodeListener;
import com.inject.AIDLEncodeListener;
import com.inject.AIDLSaveFileController;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.lib.manager.DownloadManagerImpl;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.model.SaveFileController;
import com.jaldara.lib.savefile.model.SaveFileDecodelistener;
import com.jaldara.lib.savefile.model.SaveFileEncodelistener;
import com.jaldara.lib.utils.core.security.Base;
import com.jaldara.lib.utils.core.security.SecurityUtils;
import com.jaldara.libs.accounts.impl.MzwAccountManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

/** Setup the save-file, download and install tests share: the game (with its own save-file service, or as a GPK), fresh singletons, waiting. */
public final class GameTestKit {

	/** The APK inside the test GPK. */
	public static final byte[] APK = "application.apk of the cave game".getBytes(StandardCharsets.UTF_8);

	private GameTestKit() {
	}

	/** A mounted SD card with room, and no download manager, session or account manager left from an earlier test. */
	public static void freshStorageAndSingletons() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 blocks, 50000 of them free and available, so space checks find room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// Each singleton is nulled by reflection, so the next getInstance builds a new one
		// carrying no state from an earlier test.
		setField(DownloadManagerImpl.class, null, "INSTANCE", null);
		setField(Session.class, null, "__instance", null);
		setField(MzwAccountManager.class, null, "INSTANCE", null);
	}

	/** A removable SD card, mounted, as the StorageManager lists it beside the primary one. */
	public static File removableCard() throws Exception {
		// The card is a temp folder, listed as a mounted removable volume.
		File card = RuntimeEnvironment.getTempDirectory().create("removable-card").toFile();
		StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
		shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("card", card, "card", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
				.setIsRemovable(true).build());
		return card;
	}

	/** loadUser checks the app's package signature and exits the JVM without one. */
	public static void signApp(Application app) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("3082") };
	}

	/**
	 * Installs the game "Cave Game" at version 3 ("1.3"); with its own save-file service (so backup and restore run without
	 * root) when asked. A null sourceDir leaves the one the package manager gives.
	 */
	public static void installGame(Application app, String packageName, String sourceDir, boolean withService) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Backups of this game carry version code 3 in their folder and file names.
		info.versionCode = 3;
		info.versionName = "1.3";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Null keeps whatever sourceDir the package manager fills in.
		if (sourceDir != null) {
			info.applicationInfo.sourceDir = sourceDir;
		}
		info.applicationInfo.nonLocalizedLabel = "Cave Game";
		shadowOf(app.getPackageManager()).installPackage(info);
		if (withService) {
			// The service is found by the action action.<package>.mzwservice. Binding it returns
			// the GameSide binder in this same process.
			ComponentName service = new ComponentName(packageName, packageName + ".SaveFileService");
			shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
			shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("action." + packageName + ".mzwservice"));
			shadowOf(app).setComponentNameAndServiceForBindService(service, new GameSide(app, packageName));
		}
	}

	/** The game's side of the AIDL service: the save-file engine running in the game, as the game. */
	private static class GameSide extends AIDLSaveFileController.Stub {

		final SaveFileController engine = SaveFileController.getDefaultController();
		final Context game;

		GameSide(Application app, final String packageName) {
			// The engine sees the game's package name, so it acts on the game's data as the game
			// would.
			game = new ContextWrapper(app) {
				@Override
				public String getPackageName() {
					return packageName;
				}
			};
		}

		@Override
		public void pack(SaveFile saveFile, AIDLEncodeListener listener) {
			engine.pack(saveFile, game, forward(SaveFileEncodelistener.class, AIDLEncodeListener.class, listener));
		}

		@Override
		public void unpack(SaveFile saveFile, AIDLDecodeListener listener) {
			engine.unpack(saveFile, game, forward(SaveFileDecodelistener.class, AIDLDecodeListener.class, listener));
		}

		@Override
		public void cancel() {
			engine.cancel();
		}
	}

	/** An engine listener passing each event to the AIDL listener's method of that name. */
	private static <T> T forward(Class<T> type, Class<?> remoteType, Object remote) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			// Methods are matched by name only. The engine's onDecodeComplete is the AIDL
			// listener's onComplete.
			String name = m.getName().equals("onDecodeComplete") ? "onComplete" : m.getName();
			// The first remote method with that name is called with the same arguments, so the two
			// listeners' parameter lists must match.
			for (Method target : remoteType.getMethods()) {
				if (target.getName().equals(name)) {
					return target.invoke(remote, a);
				}
			}
			return null; // onLoadConfig stays in the game
		}));
	}

	/** Removes the game's data folder and the /data/data and /data folders above it. */
	public static void deleteGameData(File data) {
		deleteTree(data);
		// File.delete removes a folder only when it is empty, so these folders go only if nothing
		// else is left in them.
		new File("/data/data").delete();
		new File("/data").delete();
	}

	public static void deleteTree(File file) {
		// listFiles gives null for a plain file or a missing path. Children are deleted first, so
		// each folder is empty by the time it is deleted.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		file.delete();
	}

	public static void setField(Class<?> type, Object owner, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	/** A GPK as the installer reads it: manifest, icon, {@link #APK}, game data; the manifest's copyPath points at this SD card. */
	public static File gpk(File file, File sdcard, long apkCrc) throws Exception {
		return gpk(file, sdcard, apkCrc, "com.example.cavegame", "Cave Game");
	}

	/** As {@link #gpk(File, File, long)}, for another game. */
	public static File gpk(File file, File sdcard, long apkCrc, String packageName, String appName) throws Exception {
		// The manifest's appSize is the APK's length. The CRC is whatever the caller passes, so a
		// mismatching one can be given on purpose.
		String manifest = "{\"gpkBaseInfo\":{\"cpuType\":\"15\",\"sdkVersion\":8,\"screenDensity\":\"240\"},"
				+ "\"dataValidation\":{\"\":" + apkCrc + "},"
				+ "\"dataBaseInfo\":{\"copyPath\":\"" + sdcard.getAbsolutePath() + "/Android\"},"
				+ "\"apkBaseInfo\":{\"appName\":\"" + appName + "\",\"appSize\":" + APK.length
				+ ",\"packageName\":\"" + packageName + "\",\"versionName\":\"1.2\"}}";
		file.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			// The manifest is GBK bytes, encrypted, then Base-encoded and stored as ASCII under
			// the exact entry name mainifest.dat.
			put(zip, "mainifest.dat", Base.encode(SecurityUtils.encrypt(manifest.getBytes("gbk"))).getBytes(StandardCharsets.US_ASCII));
			put(zip, "icon.png", Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==", Base64.DEFAULT));
			put(zip, "application.apk", APK);
			// The game data sits under Android/, matching the copyPath in the manifest.
			put(zip, "Android/data/" + packageName + "/files/level1.dat", "level data".getBytes(StandardCharsets.UTF_8));
		}
		return file;
	}

	private static void put(ZipOutputStream zip, String name, byte[] content) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content);
		zip.closeEntry();
	}

	public static long crc(byte[] content) {
		CRC32 crc = new CRC32();
		crc.update(content);
		return crc.getValue();
	}

	/** A tap, then the main looper runs what it posted (the injected listeners take one tap per turn). */
	public static void click(View view) {
		// Fails unless the view has a click listener. Idling then runs what the tap posted.
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the reference is set (and clears it for the next step). */
	public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
		// Times out after 20 s. The short sleeps give work on other threads time to finish.
		long end = System.currentTimeMillis() + 20000;
		while (ref.get() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertNotNull("no answer in time", ref.get());
		return ref.getAndSet(null);
	}

	/** Runs the main looper and the services the app starts (the download service; a game's service is bound, not run) until the condition holds. */
	public static void await(BooleanSupplier condition) throws Exception {
		await(condition, () -> "");
	}

	/** As {@link #await(BooleanSupplier)}; a timeout names what the supplier says then. */
	public static void await(BooleanSupplier condition, Supplier<?> state) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				// The state text follows "timed out" directly, with no space.
				fail("timed out" + state.get());
			}
			shadowOf(Looper.getMainLooper()).idle();
			// Drains every started-service intent each round. Only this app's services are created
			// and run; those of other packages are ignored.
			for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
				ServiceInfo info = app.getPackageManager().resolveService(intent, 0).serviceInfo;
				if (info.packageName.equals(app.getPackageName())) {
					// Runs onCreate, then onStartCommand with flags 0 and start id 1.
					Robolectric.buildService(Class.forName(info.name).asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
				}
			}
			Thread.sleep(5);
		}
	}

	/** Hands the code a listener and waits for its named method; returns its last argument. */
	public static <T> Object call(Class<T> type, String method, Consumer<T> call) throws Exception {
		AtomicReference<Object> got = new AtomicReference<>();
		call.accept(type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			if (m.getName().equals(method)) {
				// The named method needs at least one argument, and a null last argument never
				// counts as an answer.
				Object last = a[a.length - 1];
				got.set(last instanceof List ? new ArrayList<Object>((List<?>) last) : last); // the dao reuses its list
			}
			// Every call returns null, so listener methods must return void or an object.
			return null;
		})));
		// Waits up to 20 s through await, which also runs any services started meanwhile.
		await(() -> got.get() != null);
		return got.get();
	}
}
