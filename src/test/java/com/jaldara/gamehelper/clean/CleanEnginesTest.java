/*
 * Exercises the game-data dictionary, the leftover-data scanner, the package scanner and the
 * cleaner, all against files written under Robolectric's external storage directory. setUp creates
 * the folder that holds the dictionary file. Tests write a dictionary with DefaultLocalData and
 * load it through loadDictionary, which can also ask the server through GameDataDao.first. They
 * then run a scanner and wait on a Recorder or listener. All waiting goes through await, which
 * idles the main looper every 5 ms for up to 20 s. gpk and copyWithFiller build zip packages
 * padded with stored entries, so their file size crosses the resource threshold in a controlled
 * way.
 */
package com.jaldara.gamehelper.clean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.clean.dao.GameDataDao;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.iclean.CleanImpl;
import com.jaldara.gamehelper.clean.iscan.GameDataScanImpl;
import com.jaldara.gamehelper.clean.listener.CleanListener;
import com.jaldara.gamehelper.clean.utils.GameDataDicUtils;
import com.jaldara.gamehelper.clean.utils.GameDataLocalData.DefaultLocalData;
import com.jaldara.gamehelper.installer.bean.InstallPackScanBean;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.gamehelper.installer.domain.Nop;
import com.jaldara.gamehelper.installer.scan.PackScanListener;
import com.jaldara.gamehelper.installer.scan.packscan.FastPackScaner;
import com.jaldara.lib.utils.core.security.Base;
import com.jaldara.lib.utils.core.security.SecurityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.DictionaryEndpoints;
import standin.server.StandInServerRule;

/** The game-data dictionary, the data and package scanners and the cleaner, on files under the test's storage. */
@RunWith(RobolectricTestRunner.class)
public class CleanEnginesTest {

	/**
	 * Given to each GameDataDao. What the fetch returns comes from the lines tests write to
	 * DictionaryEndpoints.FILE under the server's data directory.
	 */
	private static final String DIC_URL = "http://api.vendor.example/mzwhelper/mzw_game_data_dic.php";

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/**
	 * All three fields are set afresh in setUp before each test.
	 */
	private Application app;
	private File sd;
	private File dicFile;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		sd = Environment.getExternalStorageDirectory();
		// the app's folder on the card (MzwConfig's Settings makes it; the card ignores case)
		dicFile = new File(sd, "Android/data/" + app.getPackageName() + "/" + GameDataDicUtils.MZW_GAME_DATA_DIC_NAME);
		// Each test saves the dictionary to this path, so the parent folder must exist first.
		dicFile.getParentFile().mkdirs();
	}

	@Test
	public void dataScanFindsTheUninstalledGameWithDataAndItsSize() throws Exception {
		// Two data folders of 1000 and 500 bytes. Only com.game.b gets a launcher entry below, so
		// only it counts as installed.
		File dataA = dataDir("gamea", 1000);
		File dataB = dataDir("gameb", 500);
		DefaultLocalData dic = new DefaultLocalData();
		dic.getMap().put("com.game.a", item("com.game.a", dataA.getPath()));
		dic.getMap().put("com.game.b", item("com.game.b", dataB.getPath()));
		dic.save(dicFile.getPath());
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.game.b";
		launcher.activityInfo.name = "com.game.b.Main";
		// Registers a launcher activity for com.game.b with the shadow package manager, so the
		// scan treats that game as installed and does not report it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
		// false means the saved dictionary is loaded without asking the server.
		loadDictionary(new GameDataDao(null, DIC_URL), false);

		GameDataScanImpl scan = new GameDataScanImpl();
		Recorder rec = new Recorder();
		scan.registerListener(rec);
		// The scan finishes in the background, and the Recorder's ended flag is set in onEnd.
		scan.scan(app, null);
		await(() -> rec.ended.get());

		// Only com.game.a is reported: it is uninstalled and has data. Its size is 1000, the bytes
		// of its single nested file.
		assertEquals(1, rec.found.size());
		GameDataDicItem found = (GameDataDicItem) rec.found.get(0);
		assertEquals("com.game.a", found.getPackagename());
		assertEquals(1000, found.getSize());

		// a second scan on the same scanner (the main screen keeps one) counts from the start again
		Recorder again = new Recorder();
		// The first Recorder is removed so only the new one hears the second run.
		scan.unregisterListener(rec);
		scan.registerListener(again);
		scan.scan(app, null);
		await(() -> again.ended.get());
		// If the progress count carried over from the first run, the second run would end at a
		// higher value.
		assertEquals(rec.lastProgress, again.lastProgress);
	}

	@Test
	public void dictionaryUpdateFromTheServerAddsTheNewerEntriesEvenAfterAFailedFetch() throws Exception {
		DefaultLocalData dic = new DefaultLocalData();
		dic.getMap().put("com.kept.game", item("com.kept.game", sd + "/kept"));
		// The "datatime" entry keeps the dictionary's last update time in its title. Server lines
		// are judged against this time.
		GameDataDicItem date = new GameDataDicItem();
		date.setTitle("2014-01-01 00:00:00");
		dic.getMap().put("datatime", date);
		dic.save(dicFile.getPath());
		// getTimeStamp's value is divided by 1000 to match the seconds in the first column of the
		// server lines written below.
		long stored = GameDataDicUtils.getTimeStamp("2014-01-01 00:00:00") / 1000;
		// a start at which the server fails (a line it cannot read) leaves the stored time as it was
		Files.write(new File(server.dataDir(), DictionaryEndpoints.FILE).toPath(), Arrays.asList("broken"));
		// Set in the overridden onError, which is the only signal that the failed fetch has
		// finished.
		AtomicBoolean failed = new AtomicBoolean();
		loadDictionary(new GameDataDao(null, DIC_URL) {
			@Override
			public void onError(int actionID, Throwable error, Object reserve) {
				// The DAO's own error handling runs before the flag releases the wait, so the
				// stored time is checked after that handling.
				super.onError(actionID, error, reserve);
				failed.set(true);
			}
		}, true);
		await(() -> failed.get());
		// Tab-separated lines: time, package, title, and paths joined by ';'. One entry is stamped
		// a minute before the stored time and one a minute after, so only the later one should be
		// merged.
		Files.write(new File(server.dataDir(), DictionaryEndpoints.FILE).toPath(), Arrays.asList(
				(stored - 60) + "\tcom.old.game\tOld\t" + sd + "/old",
				(stored + 60) + "\tcom.new.game\tNew Game\t" + sd + "/new1;" + sd + "/new2"),
				StandardCharsets.UTF_8);

		loadDictionary(new GameDataDao(null, DIC_URL), true);
		// Waits for the in-memory dictionary to hold the new entry before the saved file is read.
		await(() -> GameDataDicUtils.getGameDataDic(app).containsKey("com.new.game"));

		// A fresh DefaultLocalData reads the file, so the merge must have been written to disk,
		// not only held in memory.
		Map saved = new DefaultLocalData().load(dicFile.getPath());
		assertTrue(saved.containsKey("com.kept.game"));
		assertFalse(saved.containsKey("com.old.game"));
		GameDataDicItem added = (GameDataDicItem) saved.get("com.new.game");
		assertEquals("New Game", added.getTitle());
		assertArrayEquals(new String[] { sd + "/new1", sd + "/new2" }, added.getDatapaths());
		// The stored time moved later. Plain string comparison orders these values because the
		// format is fixed-width with the year first.
		assertTrue(((GameDataDicItem) saved.get("datatime")).getTitle().compareTo("2014-01-01 00:00:00") > 0);
	}

	@Test
	public void packScanFindsPackagesAboveTheThresholdAndReadsTheCacheBack() throws Exception {
		// Big packages get threshold+1 bytes of filler, so they land strictly above the threshold
		// that the > test below uses.
		int threshold = app.getResources().getInteger(R.integer.clean_pack_size_standard);
		File bigApk = new File(sd, "big.apk");
		Properties config = new Properties();
		// The properties file on the test classpath names the built resource package. Copying it
		// gives a real apk whose package name is the app's own.
		config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
		copyWithFiller(new File(config.getProperty("android_resource_apk")), bigApk, threshold + 1);
		// A hundred zero bytes are not a zip, so this file is reported as broken.
		File smallApk = file(new File(sd, "small.apk"), 100);
		File bigGpk = gpk(new File(sd, "big.gpk"), threshold + 1);
		// A gpk with an empty filler is still scanned but stays under the threshold.
		gpk(new File(sd, "small.gpk"), 0);

		List<InstallPackage> scanned = scan(true);
		// CleanFragment lists the packages larger than clean_pack_size_standard
		Map<String, InstallPackage> listed = new HashMap<>();
		for (InstallPackage p : scanned) {
			if (p.getSize() > threshold) {
				listed.put(p.getSavePath(), p);
			}
		}
		// All four files are found, and only the two with filler exceed the threshold.
		assertEquals(4, scanned.size());
		assertEquals(2, listed.size());
		InstallPackage apk = listed.get(bigApk.getAbsolutePath());
		// The apk has type 1 and install type 1. The gpk below has 2 for both.
		assertEquals(1, apk.getType());
		assertEquals("com.jaldara.gamehelper", apk.getPackageName());
		assertEquals(1, apk.getInstallType());
		InstallPackage gpk = listed.get(bigGpk.getAbsolutePath());
		assertEquals(2, gpk.getType());
		assertEquals("Cave Game", gpk.getName());
		assertEquals(2, gpk.getInstallType());
		assertNotNull(gpk.getIconBytes());
		for (InstallPackage p : scanned) {
			if (p.getSavePath().equals(smallApk.getAbsolutePath())) {
				assertTrue(p.isBroken());
			}
		}

		// without first() a new scanner answers from the cache, at once and with the stored fields
		List<InstallPackage> cached = scan(false);
		assertEquals(4, cached.size());
		for (InstallPackage p : cached) {
			if (p.getSavePath().equals(bigGpk.getAbsolutePath())) {
				assertEquals("Cave Game", p.getName());
				// The cached record has no icon object but still carries the icon bytes.
				assertNull(p.getIcon());
				assertNotNull(p.getIconBytes());
			}
		}

		// a damaged cache is not read; the scanner scans the card again
		Files.write(new File(app.getCacheDir(), "scaned.ser").toPath(), new byte[] { 1, 2, 3 });
		assertEquals(4, scan(false).size());
	}

	@Test
	public void cleanerDeletesTheChosenItemsAndLeavesTheOthers() throws Exception {
		// Two data folders and two packages are created, but only one of each is handed to clean.
		File chosenData = dataDir("chosen", 300);
		File otherData = dataDir("other", 300);
		File chosenPack = file(new File(sd, "chosen.apk"), 10);
		File otherPack = file(new File(sd, "other.apk"), 10);
		GameDataDicItem data = item("com.chosen", chosenData.getPath());
		InstallPackage pack = new InstallPackage();
		// Only the save path is set on the package, and the cleaner must still delete that file.
		pack.setSavePath(chosenPack.getPath());

		CleanImpl cleaner = new CleanImpl();
		Recorder rec = new Recorder();
		cleaner.registerListener(rec);
		cleaner.clean(new ArrayList<Object>(Arrays.asList(data, pack)));
		await(() -> rec.ended.get());

		// The chosen folder itself remains, since listFiles returns an array, but everything
		// inside it is gone.
		assertEquals(0, chosenData.listFiles().length);
		assertFalse(chosenPack.exists());
		assertEquals(1, otherData.listFiles().length);
		assertTrue(otherPack.exists());
		// Both chosen items end with isCleaned returning -2.
		assertEquals(-2, data.isCleaned());
		assertEquals(-2, pack.isCleaned());
	}

	/** What SplashActivity does: the dictionary loads in the background, then message 0 asks the server. */
	private void loadDictionary(final GameDataDao dao, final boolean askServer) throws Exception {
		final AtomicBoolean loaded = new AtomicBoolean();
		// The handler runs on the main looper. Any message marks the load as done, but only
		// message 0 starts the server fetch.
		GameDataDicUtils.initGameDataDic(app, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				loaded.set(true);
				if (askServer && msg.what == 0) {
					dao.first(true);
				}
			}
		}, dao);
		await(() -> loaded.get());
	}

	private List<InstallPackage> scan(boolean first) throws Exception {
		final List<InstallPackage> found = new ArrayList<>();
		final AtomicBoolean done = new AtomicBoolean();
		// A new scanner is made on each call. Whether it scans the card or answers from the cache
		// depends on whether first() is called before start().
		final FastPackScaner scaner = new FastPackScaner();
		scaner.setContext(app);
		scaner.registeListener(new PackScanListener<InstallPackScanBean>() {
			@Override
			public synchronized void onScanedOne(Nop result) {
				found.add((InstallPackage) result);
			}

			@Override
			public void onScanComplte(InstallPackScanBean scanBean) {
				done.set(true);
			}
		});
		if (first) {
			scaner.first();
		}
		scaner.start();
		// the cache is written after the completion is reported
		await(() -> done.get() && !scaner.isScanning());
		synchronized (found) {
			return found;
		}
	}

	/**
	 * Title is set to the package name; the tests that read titles set their own.
	 */
	private static GameDataDicItem item(String pkg, String... paths) {
		GameDataDicItem item = new GameDataDicItem();
		item.setPackagename(pkg);
		item.setTitle(pkg);
		item.setDatapaths(paths);
		return item;
	}

	/**
	 * Creates <name>/save/data.bin with the given size under the card and returns <name>, so a
	 * folder's size comes from its nested file.
	 */
	private File dataDir(String name, int bytes) throws Exception {
		File dir = new File(sd, name);
		file(new File(dir, "save/data.bin"), bytes);
		return dir;
	}

	/**
	 * Writes that many zero bytes, creating parent folders first.
	 */
	private static File file(File f, int bytes) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), new byte[bytes]);
		return f;
	}

	/** A gpk as the install engine reads it: encoded mainifest.dat, icon.png, and a stored filler. */
	private static File gpk(File file, int atLeast) throws Exception {
		// Manifest the install engine parses. appName is the "Cave Game" the pack-scan test
		// expects as the package name.
		String manifest = "{\"gpkBaseInfo\":{\"cpuType\":\"15\",\"sdkVersion\":8,\"screenDensity\":\"240\"},"
				+ "\"dataValidation\":{\"\":0},\"dataBaseInfo\":{\"copyPath\":\"/Android\"},"
				+ "\"apkBaseInfo\":{\"appName\":\"Cave Game\",\"appSize\":10,\"packageName\":\"com.cave.game\","
				+ "\"versionName\":\"1.2\"}}";
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("mainifest.dat"));
			// The manifest is turned into GBK bytes, encrypted by SecurityUtils, and Base-encoded
			// into ASCII text, in that order.
			zip.write(Base.encode(SecurityUtils.encrypt(manifest.getBytes("gbk"))).getBytes(StandardCharsets.US_ASCII));
			zip.putNextEntry(new ZipEntry("icon.png"));
			// Icon bytes from a Base64 literal. The tests only require that they come back
			// non-null.
			zip.write(Base.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYGAAAAAEAAH2FzhVAAAAAElFTkSuQmCC"));
			// Stored without compression, so the gpk's file size is at least atLeast bytes.
			zip.putNextEntry(stored("data.bin", new byte[atLeast]));
			zip.write(new byte[atLeast]);
		}
		return file;
	}

	/** The build's own resource package as an apk, grown by a stored filler entry. */
	private static void copyWithFiller(File src, File dst, int filler) throws Exception {
		try (ZipFile in = new ZipFile(src); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dst))) {
			// Each entry of the source is copied under the same name with its full uncompressed
			// bytes.
			for (ZipEntry e : java.util.Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(readAll(in.getInputStream(e)));
			}
			out.putNextEntry(stored("assets/filler.bin", new byte[filler]));
			out.write(new byte[filler]);
		}
	}

	private static byte[] readAll(java.io.InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Stops as soon as read returns zero or -1.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static ZipEntry stored(String name, byte[] bytes) {
		ZipEntry e = new ZipEntry(name);
		// A STORED entry must have its size and CRC set before its bytes are written. The caller
		// must then write exactly those bytes, as both callers do with a new zero array of the
		// same length.
		e.setMethod(ZipEntry.STORED);
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(bytes);
		e.setSize(bytes.length);
		e.setCrc(crc.getValue());
		return e;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Twenty-second deadline. The condition is checked once more after the loop, so a timeout
		// fails with "not done in time".
		long end = System.currentTimeMillis() + 20000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("not done in time", done.call());
	}

	/**
	 * Listener shared by the data scan and the cleaner. It records reported items, the last
	 * progress count, and whether onEnd has been called.
	 */
	private static class Recorder implements CleanListener {
		final List<Object> found = new ArrayList<>();
		final AtomicBoolean ended = new AtomicBoolean();
		/**
		 * Progress value from the latest four-argument onProgress, compared across two scan runs.
		 */
		int lastProgress;

		public void onStart() {
		}

		public void onEnd(int i) {
			ended.set(true);
		}

		public void onProgress(Object o) {
		}

		/**
		 * Calls with a null object only update the count. Non-null objects are kept as found
		 * items.
		 */
		public void onProgress(Object o, int total, int progress, long size) {
			lastProgress = progress;
			if (o != null) {
				found.add(o);
			}
		}

		public void onError(int i) {
		}
	}
}
