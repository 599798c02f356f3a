/*
 * Backs up a game's data folder to a .gsv archive with SaveFileControllerImp and restores it. It
 * then restores hand-built archives to check that an entry pointing outside the data folder is
 * skipped, and that a file which cannot be written makes the restore fail. setUp mounts storage,
 * points DirectoryManager at it, opens the save-file database and installs the game with its
 * service bound, so the controller reaches the data through that service. run starts the job and
 * polls until the Events listener hears success, failure or cancel.
 */
package com.jaldara.libs.controller.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.jaldara.lib.manager.dir.DirectoryManager;
import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.domain.attrs.FileAttribute;
import com.jaldara.lib.savefile.domain.attrs.ProguardAttribute;
import com.jaldara.lib.savefile.factory.impl.OrmLiteDatableFactory;
import com.jaldara.lib.savefile.model.impl.ZipSaveFileDecoder;
import com.jaldara.lib.savefile.options.ModelOptions;
import com.jaldara.lib.savefile.utils.SaveFileUtils;
import com.jaldara.libs.controller.listeners.AsyncBeanInfo;
import com.jaldara.libs.controller.listeners.AsyncListener;
import com.jaldara.libs.db.SaveFileDatabaseHelper;
import com.jaldara.libs.dir.SaveFileDirectoryContext;
import com.jaldara.testing.GameTestKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Backup and restore of a game's data folder through SaveFileControllerImp. Without root the app
 * reaches another game's data only through the game's own save-file service (the AIDL interface),
 * which here runs the same engine as the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveFileControllerImpTest {

	private static final String GAME = "com.example.cavegame";
	/**
	 * An absolute path on the host file system, which is why tearDown also removes /data/data and
	 * /data.
	 */
	private static final File DATA = new File("/data/data/" + GAME);
	/**
	 * Where the "../escaped.txt" entry would land if the restore followed it: one level above
	 * DATA.
	 */
	private static final File ESCAPED = new File("/data/data/escaped.txt");

	private Application app;
	private SaveFileControllerImp controller;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DirectoryManager.init(new SaveFileDirectoryContext(Environment.getExternalStorageDirectory().getAbsolutePath()));
		DirectoryManager.getInstance().createAll();
		SaveFileDatabaseHelper.initDateBase(app);
		// Installed with its save-file service, so backup and restore need no root.
		GameTestKit.installGame(app, GAME, null, true);
		DATA.mkdirs();
		controller = new SaveFileControllerImp();
	}

	@After
	public void tearDown() {
		// Closed after each test because setUp opens the database again.
		SaveFileDatabaseHelper.getInstance().close();
		ESCAPED.delete();
		GameTestKit.deleteGameData(DATA);
	}

	@Test
	public void backupMakesGsvAndRestoreBringsTheFilesBack() throws Exception {
		byte[] save = new byte[3000];
		// Seeded, so the same 3000 bytes are produced on every run.
		new Random(7).nextBytes(save);
		byte[] prefs = "<map><int name=\"level\" value=\"7\" /></map>".getBytes("UTF-8");
		write(new File(DATA, "files/save.dat"), save);
		write(new File(DATA, "shared_prefs/game.xml"), prefs);
		// The native library should be left out of the backup.
		write(new File(DATA, "lib/libgame.so"), new byte[] { 1, 2 });
		SaveFile sf = new SaveFile();
		sf.setPackageName(GAME);
		sf.setTitle("Level 7");

		Events backup = run(sf, true);
		assertNull(backup.failure);
		SaveFile gsv = (SaveFile) backup.result;
		File gsvFile = new File(gsv.getLocalPath());
		// The backup goes into a folder named after the package and its version code, which is 3
		// from installGame.
		assertEquals(GAME + "$3", gsvFile.getParentFile().getName());
		// The file name is the last part of the package name, a 14-digit stamp and the version
		// code.
		assertTrue(gsvFile.getName().matches("cavegame_\\d{14}_3\\.gsv"));
		// files under encoded names, lib left out, the configuration last
		List<String> names = entryNames(gsvFile);
		assertEquals(3, names.size());
		// Each file entry is data/ followed by two UUID-shaped names, so the real paths do not
		// appear in the archive.
		assertTrue(names.get(0).matches("data/[0-9a-f-]{36}/[0-9a-f-]{36}"));
		assertTrue(names.get(1).matches("data/[0-9a-f-]{36}/[0-9a-f-]{36}"));
		assertEquals("config.json", names.get(2));
		// Reads config.json back: the game name and versions come from the installed package, and
		// the file name comes from the SaveFile title.
		Configuration config = new ZipSaveFileDecoder().loadConfig(ModelOptions.getDefault(), gsvFile.getPath());
		assertEquals("Cave Game", config.getGameAttribute().getName());
		assertEquals(3, config.getGameAttribute().getVersionCode());
		assertEquals("1.3", config.getGameAttribute().getVersionName());
		assertEquals("Level 7", config.getFileAttribute().getName());

		// Wipes the data, so everything that comes back is restored from the gsv alone.
		GameTestKit.deleteTree(DATA);
		DATA.mkdirs();
		Events restore = run(gsv, false);
		assertNull(restore.failure);
		assertNotNull(restore.result);
		assertArrayEquals(save, Files.readAllBytes(new File(DATA, "files/save.dat").toPath()));
		assertArrayEquals(prefs, Files.readAllBytes(new File(DATA, "shared_prefs/game.xml").toPath()));
	}

	@Test
	public void restoreSkipsAnEntryThatWouldLandOutsideTheDataFolder() throws Exception {
		Map<String, String> realNames = new HashMap<String, String>();
		realNames.put("a", "save.dat");
		// Entry b would climb out of DATA to /data/data/escaped.txt.
		realNames.put("b", "../escaped.txt");
		Events restore = run(crafted(realNames), false);
		// The restore still succeeds, but only the entry inside the folder is written.
		assertNotNull(restore.result);
		assertArrayEquals("inside".getBytes("UTF-8"), Files.readAllBytes(new File(DATA, "save.dat").toPath()));
		assertFalse(ESCAPED.exists());
	}

	@Test
	public void restoreThatCannotWriteAFileFails() throws Exception {
		// A directory sits where save.dat should be written, so writing that file fails.
		new File(DATA, "save.dat").mkdirs();
		Events restore = run(crafted(Collections.singletonMap("a", "save.dat")), false);
		// Only failure is reported; there is no success result.
		assertNull(restore.result);
		assertNotNull(restore.failure);
	}

	/** A save whose entries data/a and data/b hold "inside" and "outside", under the given real names. */
	private SaveFile crafted(Map<String, String> realNames) throws Exception {
		ProguardAttribute proguard = new ProguardAttribute();
		proguard.setProguardEntries(realNames);
		FileAttribute file = new FileAttribute();
		file.setCopyPath(DATA.getPath() + "/");
		Configuration config = new Configuration();
		config.setFileAttribute(file);
		config.setProguardAttribute(proguard);
		// The configuration is saved through OrmLite into a temporary database file; those bytes,
		// encrypted with SaveFileUtils.encrypt, become config.json.
		File db = new File(app.getCacheDir(), "config.temp");
		OrmLiteDatableFactory factory = new OrmLiteDatableFactory();
		factory.init(db.getPath());
		factory.save(config);
		factory.release();
		File gsvFile = new File(app.getCacheDir(), "crafted.gsv");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gsvFile));
		put(zip, "data/a", "inside".getBytes("UTF-8"));
		put(zip, "data/b", "outside".getBytes("UTF-8"));
		put(zip, "config.json", SaveFileUtils.encrypt(Files.readAllBytes(db.toPath())));
		zip.close();
		SaveFile sf = new SaveFile();
		sf.setPackageName(GAME);
		sf.setLocalPath(gsvFile.getPath());
		return sf;
	}

	@Test
	public void anotherGameWithoutItsOwnServiceNeedsRoot() throws Exception {
		// Installed without a service, so the only way in is root, and the backup must fail with
		// the root message.
		GameTestKit.installGame(app, "com.example.other", null, false);
		SaveFile sf = new SaveFile();
		sf.setPackageName("com.example.other");

		Events backup = run(sf, true);
		// The failure must carry this exact text.
		assertEquals("This needs root access.", backup.failure.strMsg);
	}

	/** Runs a backup or a restore and the main looper until the listener hears how it ended. */
	private Events run(SaveFile sf, boolean backup) throws InterruptedException {
		Events events = new Events();
		if (backup) {
			controller.backupSaveFile(sf, events);
		} else {
			controller.restoreSaveFile(sf, events);
		}
		// At most 1000 rounds of a 10 ms sleep plus a looper idle, about ten seconds, before the
		// assertion below fails.
		for (int i = 0; i < 1000 && !events.done; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(events.done);
		return events;
	}

	/**
	 * done is set by each ending callback; after a success only result is set, after a failure
	 * only failure, and after a cancel neither.
	 */
	private static class Events implements AsyncListener {
		boolean done;
		Object result;
		AsyncBeanInfo failure;

		public void onStart() {
		}

		public void onLoading(AsyncBeanInfo info) {
		}

		public void onInitConfig() {
		}

		public void onSuccess(Object file) {
			result = file;
			done = true;
		}

		public void onFailure(AsyncBeanInfo info) {
			failure = info;
			done = true;
		}

		public void onCancel() {
			done = true;
		}
	}

	/**
	 * Lists entry names in the order the archive gives them, which the test uses to check that
	 * config.json comes last.
	 */
	private static List<String> entryNames(File zip) throws IOException {
		ZipFile zipFile = new ZipFile(zip);
		try {
			List<String> names = new ArrayList<String>();
			for (ZipEntry entry : Collections.list(zipFile.entries())) {
				names.add(entry.getName());
			}
			return names;
		} finally {
			zipFile.close();
		}
	}

	private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content);
		zip.closeEntry();
	}

	/**
	 * Creates the parent folders first, so nested paths such as files/save.dat can be written.
	 */
	private static void write(File file, byte[] content) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
	}
}
