package com.jaldara.gamehelper.savefile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.ControllerFactory;
import com.jaldara.gamehelper.savefile.PackageMemCache;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.adapter.SaveFileAdapter2;
import com.jaldara.gamehelper.savefile.fragment.ShareFragmentV2;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.manager.DownloadManagerImpl;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.db.SaveFileDatabaseHelper;
import com.jaldara.testing.GameTestKit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServerRule;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/** The save-file hub: back up and upload from the share list, and search, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SaveFileHubTest {

	private static final String GAME = "com.example.cavegame";
	/**
	 * The game's private data folder, which the backup reads the save from and tearDown deletes.
	 */
	private static final File DATA = new File("/data/data/" + GAME);

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		GameTestKit.freshStorageAndSingletons();
		PackageMemCache.isLoaded.set(false);
		// Nulls both cached objects in the factory so they are built again for this test's
		// storage.
		for (String name : new String[] { "saveFileController", "saveFileDao" }) {
			GameTestKit.setField(ControllerFactory.class, ControllerFactory.getInstance(), name, null);
		}
		// the game, installed with its own save-file service (so the backup runs without root)
		GameTestKit.installGame(app, GAME, "/data/app/" + GAME + ".apk", true);
	}

	@After
	public void tearDown() {
		MzwAccountManager.getInstance().logout(app);
		if (SaveFileDatabaseHelper.getInstance() != null) {
			SaveFileDatabaseHelper.getInstance().close();
		}
		GameTestKit.deleteGameData(DATA);
	}

	@Test
	public void backingUpAGameFromTheShareListUploadsItsSave() throws Exception {
		// Logs in a user with id 7; the stored record must later show uid 7.
		User user = new User();
		user.setUserid(7);
		user.setUsername("alice");
		user.setMail("alice@example.org");
		MzwAccountManager.getInstance().saveUser(app, user, null);
		Files.createDirectories(new File(DATA, "files").toPath());
		// The save the backup packs: one small file under files/.
		Files.write(new File(DATA, "files/save.dat").toPath(), "level 7".getBytes("UTF-8"));
		SaveFileActivity hub = Robolectric.buildActivity(SaveFileActivity.class).setup().get();
		final ShareFragmentV2 share = (ShareFragmentV2) hub.currentFragment;
		// Waits until the share list holds the one installed game.
		await(() -> share.getmList().size() == 1);
		ListView list = (ListView) share.getView().findViewById(R.id.data_list);
		SectionedBaseAdapter adapter = (SectionedBaseAdapter) list.getAdapter();
		assertEquals(1, adapter.getSectionCount());

		// row 0 is the section header, row 1 the game
		list.getOnItemClickListener().onItemClick(list, null, 1, 1);
		final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Cave Game", ((TextView) dialog.findViewById(R.id.et_title)).getText().toString());
		// button1 is the dialog's positive button, which starts the backup and upload.
		dialog.findViewById(android.R.id.button1).performClick();
		final TextView progress = (TextView) dialog.findViewById(R.id.tv_backup_progress);
		// The upload is finished when the progress text equals the upload-finished string.
		await(() -> hub.getString(R.string.upload_progress_finish).equals(progress.getText().toString()));

		// The server keeps each save as a .properties record plus a .gsv file named by its id;
		// exactly one record must exist.
		File[] kept = new File(server.dataDir(), "savefile").listFiles((d, n) -> n.endsWith(".properties"));
		assertEquals(1, kept.length);
		Properties p = load(kept[0]);
		assertEquals(GAME, p.getProperty("packageName"));
		assertEquals("Cave Game", p.getProperty("title"));
		assertEquals("7", p.getProperty("uid"));
		assertTrue(new File(kept[0].getParentFile(), p.getProperty("id") + ".gsv").length() > 0);
		// the uploaded game moves to the backed-up section
		assertEquals(2, adapter.getSectionCount());
	}

	@Test
	public void searchListsTheSavesTheServerFinds() throws Exception {
		// Seeds the server with one save record in the same properties layout, written as UTF-8.
		Properties p = new Properties();
		p.setProperty("id", "1");
		p.setProperty("title", "Cave level 7");
		p.setProperty("appName", "Cave Game");
		p.setProperty("packageName", GAME);
		p.setProperty("versionCode", "3");
		p.setProperty("author", "alice");
		p.setProperty("dateTimeMillis", String.valueOf(System.currentTimeMillis()));
		File dir = new File(server.dataDir(), "savefile");
		dir.mkdirs();
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "1.properties")), StandardCharsets.UTF_8)) {
			p.store(w, null);
		}
		// the screen was turned once before the search
		SaveFileActivity hub = Robolectric.buildActivity(SaveFileActivity.class).setup().recreate().get();

		hub.search("cave");
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = (ListView) hub.currentFragment.getView().findViewById(R.id.data_list);
		// The list's adapter also counts header or footer views, so the test waits for a count
		// above 1; getWrappedAdapter then reads the first result itself.
		await(() -> list.getAdapter().getCount() > 1);
		SaveFile found = (SaveFile) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
		assertEquals("Cave level 7", found.getTitle());
		// The title is the searchResult string formatted with the hit count, here 1.
		assertEquals(hub.getString(R.string.searchResult, 1),
				((TextView) hub.currentFragment.getView().findViewById(R.id.title_tag)).getText().toString());

		// back from the results returns to the share list
		hub.onBackPressed();
		assertFalse(hub.isFinishing());
		// Back must return to the share fragment rather than finish the hub.
		assertEquals(SaveFileActivity.SHARE, hub.currentFragment.getRootId());
		// the closed results' list no longer hears downloads
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the download manager's private listener set; no listener there may be an inner
		// class of SaveFileAdapter2.
		Field listeners = DownloadManagerImpl.class.getDeclaredField("wrapListeners");
		listeners.setAccessible(true);
		for (Object listener : (Set<?>) listeners.get(Session.getInstance().getmDownloadManager())) {
			assertNotEquals(SaveFileAdapter2.class, listener.getClass().getEnclosingClass());
		}
	}

	/** Runs the main looper until the condition holds. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Fails after 20 seconds; each round idles the main looper, then sleeps 20 ms so
		// background work can post its results back.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static Properties load(File file) throws Exception {
		Properties p = new Properties();
		// Read as UTF-8, matching how the records are written.
		try (InputStreamReader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		return p;
	}
}
