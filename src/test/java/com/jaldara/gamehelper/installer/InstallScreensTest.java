/*
 * Robolectric tests that drive three screens through clicks: the install dialog opened for a .gpk
 * file, the list of packages found on storage, and the uninstall list. Each test then checks
 * files, started intents and list counts. setUp gives every test a mounted SD card with free space
 * and a fresh install manager. The helpers at the bottom find lists, rows and buttons by walking
 * the view tree, and tests wait on the main looper until a condition holds. Installed games are
 * registered with the shadow package manager, together with a data-dictionary entry that names
 * their data folder.
 */
package com.jaldara.gamehelper.installer;

import static com.jaldara.testing.GameTestKit.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.utils.GameDataDicUtils;
import com.jaldara.gamehelper.clean.utils.GameDataLocalData.DefaultLocalData;
import com.jaldara.gamehelper.uninstall.UninstallActivity;
import com.jaldara.lib.manager.InstallManagerImpl;
import com.jaldara.testing.GameTestKit;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

/** The .gpk opener, the package list and the game list, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class InstallScreensTest {

	/**
	 * Package name of the game inside the default .gpk, and the one whose unpacked data
	 * assertInstalled checks.
	 */
	static final String PKG = "com.example.cavegame";

	private Application app;
	private File sdcard;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		sdcard = Environment.getExternalStorageDirectory();
		// Registers stats for the SD card with the shadow StatFs (100000 blocks, 50000 free and
		// available), so free-space checks on it have numbers to read.
		ShadowStatFs.registerStats(sdcard, 100000, 50000, 50000);
		// Clears the install manager's static INSTANCE by reflection, so each test gets a new
		// manager instead of one left over from an earlier test.
		Field instance = InstallManagerImpl.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void gpkOpenedByAnotherAppInstallsThroughTheDialog() throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(gpk(new File(sdcard, "Download/cave.gpk"))));
		// Checks that the manifest routes a viewed .gpk file to InstallDialogActivity before the
		// test drives that activity directly.
		ResolveInfo opener = app.getPackageManager().resolveActivity(view, 0);
		assertEquals(InstallDialogActivity.class.getName(), opener.activityInfo.name);

		Robolectric.buildActivity(InstallDialogActivity.class, view).setup();
		// The dialog appears only after the package has been read, so the test polls rather than
		// asserting right after setup.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Cave Game", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
		press(dialog, R.string.install);

		assertInstalled(dialog);
	}

	@Test
	public void gpkLeftWhileItIsReadShowsNoDialog() throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(gpk(new File(sdcard, "Download/cave.gpk"))));
		List<Runnable> reads = new ArrayList<Runnable>();
		// Background tasks are queued in reads instead of run, so the activity can be backed out
		// of before the package is read. Running them afterwards and idling the looper then
		// delivers the late result.
		ShadowPausedAsyncTask.overrideExecutor(reads::add);
		Robolectric.buildActivity(InstallDialogActivity.class, view).setup().get().onBackPressed();
		reads.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		// Passes if no dialog was ever made, or if the one made is not showing.
		assertTrue(dialog == null || !dialog.isShowing());
	}

	@Test
	public void dialogOfALeftGpkStaysClosedWhileTheListInstalls() throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(gpk(new File(sdcard, "Download/cave.gpk"))));
		ActivityController<InstallDialogActivity> opener = Robolectric.buildActivity(InstallDialogActivity.class, view).setup();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog left = ShadowDialog.getLatestDialog();
		// Pausing the opener must close its dialog, and the later install from the list screen
		// must not reopen it.
		opener.pause();
		assertFalse(left.isShowing());

		Activity screen = Robolectric.buildActivity(InstallActivity.class).setup().get();
		// Waits for a list with exactly one entry, the package found on storage.
		await(() -> listWith(screen, 1) != null);
		row(listWith(screen, 1), "Cave Game").findViewById(R.id.app_operation).performClick();
		assertInstalled(ShadowDialog.getLatestDialog());
		assertFalse(left.isShowing());
	}

	@Test
	public void packageOnTheRemovableCardIsListedAndItsRowInstallsIt() throws Exception {
		// The package exists only on the removable card, so the list must come from scanning that
		// storage as well.
		gpk(new File(GameTestKit.removableCard(), "Download/cave.gpk"));
		Activity screen = Robolectric.buildActivity(InstallActivity.class).setup().get();
		await(() -> listWith(screen, 1) != null);
		ListView notInstalled = listWith(screen, 1);
		ArrayList<View> titles = new ArrayList<View>();
		// The installed-page title must be laid out with a width, not just present in the tree.
		screen.getWindow().getDecorView().findViewsWithText(titles, app.getString(R.string.install_page_installed), View.FIND_VIEWS_WITH_TEXT);
		assertTrue(titles.get(0).getWidth() > 0);
		View row = row(notInstalled, "Cave Game");
		TextView action = (TextView) row.findViewById(R.id.app_operation);
		assertEquals(app.getString(R.string.action_btn_uninstall), action.getText().toString());

		action.performClick();
		assertInstalled(ShadowDialog.getLatestDialog());
		// the package moves to the installed page, where its action is delete
		assertEquals(0, notInstalled.getAdapter().getCount());
		// After the move, the list holding one entry is the installed page, and that row's action
		// text must now be delete.
		TextView moved = (TextView) row(listWith(screen, 1), "Cave Game").findViewById(R.id.app_operation);
		assertEquals(app.getString(R.string.action_btn_delete), moved.getText().toString());
	}

	@Test
	public void installedGameIsListedAndUninstallOpensTheSystemScreen() throws Exception {
		// A 700-byte save under the game's folder; the dictionary names this folder as the game's
		// data path, which the uninstall dialog then removes.
		File data = new File(sdcard, "cavegame/save/slot1.dat");
		data.getParentFile().mkdirs();
		Files.write(data.toPath(), new byte[700]);
		dictionary(PKG, new File(sdcard, "cavegame"));
		installed(PKG, "Cave Game");

		Activity screen = Robolectric.buildActivity(UninstallActivity.class).setup().get();
		await(() -> listWithName(screen, "Cave Game") != null);
		ListView games = listWithName(screen, "Cave Game");
		// Count before uninstalling, compared after the removal broadcast.
		int listed = games.getAdapter().getCount();
		row(games, "Cave Game").findViewById(R.id.app_operation).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		press(dialog, R.string.uninstall);

		// The uninstall is handed to the system as an ACTION_DELETE intent for the package URI.
		Intent system = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, system.getAction());
		assertEquals("package:" + PKG, system.getDataString());
		// the dialog removes the game data alongside
		await(() -> !data.exists());
		// the system's removal broadcast takes the game off the list
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG))
				.putExtra(Intent.EXTRA_DATA_REMOVED, false));
		// Idling delivers the broadcast; the list must then hold one game fewer, and the dialog
		// must be closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(listed - 1, games.getAdapter().getCount());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void batchInstallsEveryTickedGpk() throws Exception {
		gpk(new File(sdcard, "Download/cave.gpk"));
		// A second package with its own name and package, so two rows can be ticked.
		GameTestKit.gpk(new File(sdcard, "Download/lake.gpk"), sdcard, GameTestKit.crc(GameTestKit.APK), "com.example.lakegame", "Lake Game");
		Activity screen = Robolectric.buildActivity(InstallActivity.class).setup().get();
		await(() -> listWith(screen, 2) != null);
		ListView notInstalled = listWith(screen, 2);
		// Batch mode is switched on first; the two row clicks then tick their rows, and only then
		// is the batch install pressed.
		screen.findViewById(R.id.install_batch_btn).performClick();
		row(notInstalled, "Cave Game").findViewById(R.id.app_click_layout).performClick();
		row(notInstalled, "Lake Game").findViewById(R.id.app_click_layout).performClick();
		screen.findViewById(R.id.install_batch_install).performClick();

		// The not-installed list is empty once both packages are installed.
		await(() -> notInstalled.getAdapter().getCount() == 0);
		// One APK install intent is expected per game; only its type is checked, so the order of
		// the two intents does not matter.
		for (String game : new String[] { PKG, "com.example.lakegame" }) {
			assertTrue(new File(sdcard, "Android/data/" + game + "/files/level1.dat").exists());
			assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
		}
		// The installed list is found by the new game's name and must hold the other game too.
		assertNotNull(listWithName(screen, "Lake Game"));
		assertNotNull(row(listWithName(screen, "Lake Game"), "Cave Game"));
	}

	@Test
	public void batchUninstallWithoutRootGoesThroughEveryGameAndItsData() throws Exception {
		// Three installed games, each with a 700-byte save and a dictionary entry pointing at its
		// folder.
		String[] games = { "cavegame", "lakegame", "skygame" };
		for (String game : games) {
			File data = new File(sdcard, game + "/save/slot1.dat");
			data.getParentFile().mkdirs();
			Files.write(data.toPath(), new byte[700]);
			dictionary("com.example." + game, new File(sdcard, game));
			installed("com.example." + game, game);
		}
		UninstallActivity screen = Robolectric.buildActivity(UninstallActivity.class).setup().get();
		await(() -> listWithName(screen, "skygame") != null);
		ListView list = listWithName(screen, "skygame");
		int listed = list.getAdapter().getCount();
		screen.findViewById(R.id.install_batch_btn).performClick();
		// a tap on a row ticks it as a tap on its box does
		for (String game : games) {
			// skygame is ticked through its check box and the other two through their rows, so
			// both ways are covered.
			row(list, game).findViewById(game.equals("skygame") ? R.id.check_box : R.id.app_click_layout).performClick();
		}
		screen.findViewById(R.id.uninstall_batch_uninstall).performClick();

		// Each pass takes the next ACTION_DELETE, answers it with a removal broadcast and expects
		// the list to shrink by one. With three games the counts go listed-1, listed-2, listed-3,
		// and each game's data folder must then disappear.
		for (int i = 0; i < games.length; i++) {
			Intent system = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_DELETE, system.getAction());
			String pkg = system.getData().getSchemeSpecificPart();
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, system.getData()).putExtra(Intent.EXTRA_DATA_REMOVED, false));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(listed - i - 1, list.getAdapter().getCount());
			await(() -> !new File(sdcard, pkg.substring("com.example.".length())).exists());
		}
		// No fourth uninstall is started, and the batch dialog is closed.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Registers a package with the given label in the shadow package manager, as if it were
	 * installed.
	 */
	private void installed(String pkg, String label) {
		PackageInfo game = new PackageInfo();
		game.packageName = pkg;
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = pkg;
		game.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(game);
	}

	/** Waits for the install service to finish: the dialog says so, the data is unpacked, the APK handed on. */
	private void assertInstalled(Dialog dialog) throws Exception {
		// Waits for the completed text anywhere in the dialog's content. It then checks the
		// unpacked data file, and that the started install intent points at a file holding the
		// kit's APK bytes.
		String done = app.getString(R.string.install_completed);
		await(() -> texts(dialog.findViewById(R.id.dialog_content_layout)).contains(done));
		assertTrue(new File(sdcard, "Android/data/" + PKG + "/files/level1.dat").exists());
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertArrayEquals(GameTestKit.APK, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
	}

	/**
	 * Adds an entry for the package to the data-dictionary file this app keeps under Android/data
	 * on the SD card, keeping the entries already saved there. The static map cached in
	 * GameDataDicUtils is then nulled, so the next lookup reads the file instead of a map loaded
	 * earlier.
	 */
	static void dictionary(String pkg, File dataDir) throws Exception {
		GameDataDicItem item = new GameDataDicItem();
		item.setPackagename(pkg);
		item.setTitle("Cave Game");
		item.setDatapaths(new String[] { dataDir.getPath() });
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(Environment.getExternalStorageDirectory(),
				"Android/data/" + app.getPackageName() + "/" + GameDataDicUtils.MZW_GAME_DATA_DIC_NAME);
		DefaultLocalData dic = new DefaultLocalData();
		dic.load(file.getPath());
		dic.getMap().put(pkg, item);
		file.getParentFile().mkdirs();
		dic.save(file.getPath());
		Field map = GameDataDicUtils.class.getDeclaredField("gameDataDicMap");
		map.setAccessible(true);
		map.set(null, null);
	}

	private static void press(Dialog dialog, int label) {
		// The button is found by its visible text among the dialog's bottom-row children.
		String text = RuntimeEnvironment.getApplication().getString(label);
		ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.dialog_bottom_layout);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View b = buttons.getChildAt(i);
			if (b instanceof TextView && text.equals(((TextView) b).getText().toString())) {
				// Idling first lets layout run, so a zero width means the button is not shown
				// rather than not yet measured.
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue(text + " is laid out", b.getWidth() > 0);
				b.performClick();
				return;
			}
		}
		// The failure lists the texts that were found, so a missing button can be told apart from
		// a relabelled one.
		fail("no button " + text + " in " + texts(buttons));
	}

	private static View row(ListView list, String name) {
		// populateItems makes the ListView create its child rows, so getChildCount sees them.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Rows are matched by their app_name text; only rows created as children are searched.
			if (name.equals(((TextView) row.findViewById(R.id.app_name)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/**
	 * Returns the first list, in tree order, whose adapter holds exactly count items, or null; the
	 * null lets it serve as an await condition.
	 */
	private static ListView listWith(Activity screen, int count) {
		for (ListView list : lists(screen.getWindow().getDecorView(), new ArrayList<ListView>())) {
			if (list.getAdapter() != null && list.getAdapter().getCount() == count) {
				return list;
			}
		}
		return null;
	}

	/**
	 * Like listWith, but matches any text inside the list's rows, such as a game's name.
	 */
	private static ListView listWithName(Activity screen, String name) {
		for (ListView list : lists(screen.getWindow().getDecorView(), new ArrayList<ListView>())) {
			shadowOf(list).populateItems();
			if (list.getAdapter() != null && texts(list).contains(name)) {
				return list;
			}
		}
		return null;
	}

	/**
	 * Depth-first walk; a ListView is collected, but its rows are not searched for nested lists.
	 */
	private static List<ListView> lists(View v, List<ListView> found) {
		if (v instanceof ListView) {
			found.add((ListView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lists(((ViewGroup) v).getChildAt(i), found);
			}
		}
		return found;
	}

	/**
	 * Collects the text of every TextView under v in tree order; a ListView is a ViewGroup, so the
	 * text of its created rows is included.
	 */
	static List<String> texts(View v) {
		List<String> found = new ArrayList<String>();
		if (v instanceof TextView) {
			found.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return found;
	}

	/** A GPK as the installer reads it (manifest, icon, APK, game data under this SD card). */
	private File gpk(File file) throws Exception {
		// Packs the kit's APK together with its CRC, with the game data laid out under this SD
		// card.
		return GameTestKit.gpk(file, sdcard, GameTestKit.crc(GameTestKit.APK));
	}
}
