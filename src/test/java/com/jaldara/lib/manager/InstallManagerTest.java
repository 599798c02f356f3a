/*
 * Drives InstallManagerImpl with GPK packs built on the fly and checks two refusals: a pack whose
 * manifest checksum does not match its APK, and an install started while external storage is
 * removed. setUp mounts a card with free space, resets the manager singleton and registers a
 * Recorder, so each listener event the manager fires is added to events. Each case calls install,
 * waits on the main looper and on started services until onError is recorded, and only then reads
 * the bean's status and error code.
 */
package com.jaldara.lib.manager;

import static com.jaldara.testing.GameTestKit.crc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.installer.newgpk.NewInstallListener;
import com.jaldara.testing.GameTestKit;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** GPK packs that InstallManagerImpl refuses: a damaged APK, no SD card (InstallScreensTest installs through the screens). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTargetSdkContextImpl.class)
public class InstallManagerTest {

	private static final String PKG = "com.example.cavegame";
	private static final byte[] APK = GameTestKit.APK;

	private Application app;
	private File sdcard;
	private InstallManagerImpl manager;
	/**
	 * Names of the recorded listener events in arrival order; await polls this list and prints it
	 * if the wait times out.
	 */
	private final List<String> events = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		sdcard = Environment.getExternalStorageDirectory();
		// Registers 100000 blocks for the card, 50000 of them free and available, so the install
		// does not stop for lack of space.
		ShadowStatFs.registerStats(sdcard, 100000, 50000, 50000);
		MzwConfig.getInstance().init(app, null);
		// Clears the private static singleton so getInstance builds a new manager that has no
		// listeners left from an earlier test.
		Field instance = InstallManagerImpl.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		instance.set(null, null);
		manager = InstallManagerImpl.getInstance(app);
		manager.registerListener(new Recorder());
	}

	@Test
	public void badApkCrcAndMissingSdCardEndWithTheirCodes() throws Exception {
		// Adds one to the APK's real CRC, so the checksum in the manifest cannot match the APK
		// inside the pack.
		ManagerBean damaged = bean(gpk("damaged.gpk", crc(APK) + 1));
		manager.install(damaged);
		await(() -> events.contains("onError"));
		assertEquals(InstallStatus.ERROR, damaged.getInstallStatus());
		assertEquals(1002, damaged.getErrorCode());
		// When the check fails, nothing may be copied onto the card for this package.
		assertFalse(new File(sdcard, "Android/data/" + PKG).exists());

		// Clears the first case's onError, or the next await would return at once.
		events.clear();
		ManagerBean noCard = bean(gpk("cave.gpk", crc(APK)));
		// The card is reported removed only after this pack is built, just before the second
		// install.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		manager.install(noCard);
		await(() -> events.contains("onError"));
		assertEquals(1007, noCard.getErrorCode());
		// No activity is started when the install is refused.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Wraps a pack as an item for PKG that is already downloaded and has verify set; the item's
	 * save path is the pack file.
	 */
	private ManagerBean bean(File gpk) {
		GameItem item = new GameItem(PKG);
		item.setSavePath(gpk.getAbsolutePath());
		ManagerBean bean = new ManagerBean(0, DownloadStatus.DOWNLOADED, item);
		bean.setVerify(true);
		return bean;
	}

	/** A GPK as the installer reads it; the manifest's copyPath points at this SD card. */
	private File gpk(String name, long apkCrc) throws Exception {
		// Writes the pack into the app's cache folder, which is separate from the card the
		// manifest points at.
		return GameTestKit.gpk(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), sdcard, apkCrc);
	}

	/** Runs the main looper and the services the code starts until the condition holds. */
	private void await(BooleanSupplier condition) throws Exception {
		GameTestKit.await(condition, () -> "; events " + events);
	}

	/**
	 * Records only prepare, success, cancel and error; the other callbacks do nothing, and
	 * continueProcess answers true each time.
	 */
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
