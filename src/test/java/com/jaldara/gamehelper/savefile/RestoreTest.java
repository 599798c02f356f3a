package com.jaldara.gamehelper.savefile;

import static com.jaldara.testing.GameTestKit.await;
import static com.jaldara.testing.GameTestKit.call;
import static com.jaldara.testing.GameTestKit.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.config.BundleConstants;
import com.jaldara.gamehelper.savefile.act.SaveFileDetailActivity;
import com.jaldara.gamehelper.savefile.fragment.DetailFragment;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.libs.controller.listeners.AsyncListener;
import com.jaldara.libs.dao.impl.GameSaveDao;
import com.jaldara.libs.dao.impl.UpLoadGameSaveV2Dao;
import com.jaldara.libs.db.SaveFileDatabaseHelper;
import com.jaldara.testing.GameTestKit;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import standin.server.StandInServerRule;

/** A save found on the server, downloaded in its detail screen and restored through BackupDialogFactotry's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

	private static final String GAME = "com.example.cavegame";
	/**
	 * The game's internal data directory; write, the restore checks and tearDown all work on paths
	 * under it.
	 */
	private static final File DATA = new File("/data/data/" + GAME);

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private Application app;
	private View detail;
	/**
	 * Filled in setUp from a Random seeded with 7, so every run has the same 3000 bytes;
	 * awaitRestored compares the restored save.dat against them.
	 */
	private final byte[] save = new byte[3000];

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		GameTestKit.signApp(app);
		GameTestKit.freshStorageAndSingletons();
		// Clears the factory's saveFileController, so this test does not start with one left over
		// from an earlier test.
		GameTestKit.setField(ControllerFactory.class, ControllerFactory.getInstance(), "saveFileController", null);
		// a click re-enables clicks by a post that a finished test's looper never ran
		GameTestKit.setField(butterknife.internal.DebouncingOnClickListener.class, null, "enabled", true);
		// the game at version 3, with its own save-file service (so backup and restore run without root)
		GameTestKit.installGame(app, GAME, null, true);
		Session.initSession(app);
		// Waits until the session's download manager reports it is ready, because the tests go on
		// to start a download.
		await(() -> Session.getInstance().getmDownloadManager().isInited());
		new Random(7).nextBytes(save);
		// These two files are what the backup takes, and awaitRestored expects both of them back
		// byte for byte.
		write("files/save.dat", save);
		write("shared_prefs/game.xml", "<map />".getBytes("UTF-8"));
	}

	@After
	public void tearDown() {
		// Closes the database helper singleton and removes the game's files, so the next test
		// starts from nothing.
		SaveFileDatabaseHelper.getInstance().close();
		GameTestKit.deleteGameData(DATA);
	}

	@Test
	public void downloadedSaveRestoresTheGameData() throws Exception {
		Dialog dialog = downloadAndPlayOn();
		// once downloaded it offers to start the game with the save: that restores
		assertEquals(app.getString(R.string.startgame_confirm_message), text(dialog, android.R.id.title));
		// button1 is the dialog's positive button; confirming it starts the restore.
		click(dialog.findViewById(android.R.id.button1));
		awaitRestored(dialog);
	}

	@Test
	public void saveOfAnotherVersionAsksBeforeItOverwrites() throws Exception {
		Dialog dialog = downloadAndPlayOn();
		// The backup was made while the game was at version 3; raising the installed versionCode
		// to 4 makes the save belong to another version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(GAME).versionCode = 4;
		dialog.dismiss();
		click(detail.findViewById(R.id.mzw_detail_use)); // the detail screen's Restore button

		// After the Restore click, the checks read the same Dialog object that was dismissed, so
		// they pass only if the overwrite prompt is shown in it.
		assertEquals(app.getString(R.string.game_save_restore_cover_game), text(dialog, com.jaldara.lib.view.R.id.relativelayout_dialog_infoview));
		// Until the user confirms, the game still holds the "new game" data that downloadAndPlayOn
		// wrote.
		assertEquals("new game", new String(Files.readAllBytes(new File(DATA, "files/save.dat").toPath()), "UTF-8"));
		click(dialog.findViewById(android.R.id.button1));
		awaitRestored(dialog);
	}

	/** Backs up the game's data, uploads and finds it, downloads it in the detail screen; the game then plays on. */
	private Dialog downloadAndPlayOn() throws Exception {
		SaveFile sf = new SaveFile();
		sf.setPackageName(GAME);
		sf.setTitle("Level 7");
		// The value that call gets through the listener's onSuccess is cast and used as the
		// backed-up SaveFile, which is then uploaded.
		SaveFile gsv = (SaveFile) call(AsyncListener.class, "onSuccess", l -> ControllerFactory.getInstance().getSaveFileController().backupSaveFile(sf, l));
		UpLoadGameSaveV2Dao up = new UpLoadGameSaveV2Dao(gsv, null, null, new PostRequest(
				"http://upload.savegame.example/api/sf_upload_2.php", new HashMap<String, String>(), new HashMap<String, String>()));
		// The upload uses empty header and parameter maps and is complete once its DataListener
		// receives onComplete.
		call(DataListener.class, "onComplete", l -> { up.setListener(l); up.first(true); });
		GameSaveDao search = new GameSaveDao(GameSaveDao.DaoAPI.SearchAPI, null, "http://api.savefile.example/api/sfv2/sf_search.php");
		search.setSearchAppName("Cave");
		// The search for "Cave" must return this upload as its first result; that result is opened
		// in the detail screen.
		SaveFile found = (SaveFile) ((List<?>) call(SimpleHttpListener.class, "onComplete", l -> { search.setListener(l); search.first(true); })).get(0);

		// Type 0 is the type openDetail in the detail-screen tests gives a search result.
		found.setType(0);
		Intent intent = new Intent(app, SaveFileDetailActivity.class).putExtra(BundleConstants.detailPage, (android.os.Parcelable) found);
		SaveFileDetailActivity activity = Robolectric.buildActivity(SaveFileDetailActivity.class, intent).setup().get();
		// The detail view is page 0 of the pager. It is kept in a field so the version test can
		// click its Restore button later.
		detail = ((DetailFragment) ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager) activity
				.findViewById(R.id.mzw_detail_pager)).getAdapter()).getItem(0)).getView();
		click(detail.findViewById(R.id.mzw_detail_download));
		// The download is finished once a dialog appears and shows.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Playing on: save.dat is replaced and the prefs file is deleted, so a restore has to
		// bring back both files and not merely keep them.
		write("files/save.dat", "new game".getBytes("UTF-8"));
		new File(DATA, "shared_prefs/game.xml").delete();
		return ShadowDialog.getLatestDialog();
	}

	private void awaitRestored(Dialog dialog) throws Exception {
		TextView progress = (TextView) dialog.findViewById(R.id.tv_backup_progress);
		// progress stays null if the dialog has no such view; the condition then keeps failing
		// until the await gives up.
		await(() -> progress != null && app.getString(R.string.restore_progress_finish).equals(progress.getText().toString()));
		assertArrayEquals(save, Files.readAllBytes(new File(DATA, "files/save.dat").toPath()));
		assertEquals("<map />", new String(Files.readAllBytes(new File(DATA, "shared_prefs/game.xml").toPath()), "UTF-8"));
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void write(String path, byte[] content) throws Exception {
		File file = new File(DATA, path);
		// Creates the files/ or shared_prefs/ parent first, since Files.write does not create
		// directories.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
	}
}
