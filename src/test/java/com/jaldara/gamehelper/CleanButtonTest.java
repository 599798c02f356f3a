/*
 * Drives the main screen's clean button through the real splash and main activities. The first
 * test seeds a dictionary entry for an uninstalled game's leftover data and a large package on the
 * removable card. It then scans, cleans everything, and starts a new scan and stops it midway. The
 * second test cleans one of two packages through the section's choose dialog and then reopens the
 * dialog. The helper await polls a condition while running the main looper.
 */
package com.jaldara.gamehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.utils.GameDataDicUtils;
import com.jaldara.gamehelper.clean.utils.GameDataLocalData.DefaultLocalData;
import com.jaldara.testing.GameTestKit;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

/** The main screen's clean button: scan, clean all, scan again and stop; a section's choose dialog. */
@RunWith(RobolectricTestRunner.class)
public class CleanButtonTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void scansCleansAllAndStops() throws Exception {
		ShadowEnvironment.setIsExternalStorageEmulated(true);
		Application app = RuntimeEnvironment.getApplication();
		File sd = Environment.getExternalStorageDirectory();
		// leftover data of a game that is not installed, listed in the dictionary the splash loads
		File data = new File(sd, "leftgame/save/data.bin");
		data.getParentFile().mkdirs();
		// 2000 zero bytes give the leftover data a non-zero size.
		Files.write(data.toPath(), new byte[2000]);
		GameDataDicItem item = new GameDataDicItem();
		item.setPackagename("com.left.game");
		item.setTitle("Left Game");
		// The data path is two levels above the file: data.bin's parent is sd/leftgame/save and
		// that folder's parent is sd/leftgame, so the whole game folder is listed.
		item.setDatapaths(new String[] { data.getParentFile().getParent() });
		DefaultLocalData dic = new DefaultLocalData();
		dic.getMap().put("com.left.game", item);
		File dicFile = new File(sd, "Android/data/" + app.getPackageName() + "/" + GameDataDicUtils.MZW_GAME_DATA_DIC_NAME);
		dicFile.getParentFile().mkdirs();
		dic.save(dicFile.getPath());
		// a package on the removable card
		File pack = bigPack(new File(GameTestKit.removableCard(), "old.apk"));

		MainActivity main = start(app);
		TextView clean = (TextView) main.findViewById(R.id.main_clean_btn);

		clean.performClick();
		// Both the label and the fragment's scan flag must hold, so the checks below run only
		// after the scan has ended.
		await(() -> text(main, R.string.mzw_clean_all).equals(clean.getText().toString()) && !isScanning(main));
		// Count 1 in each title: one game's leftover data and one package.
		assertEquals(main.getString(R.string.mzw_clean_gamedata, 1), title(main, R.id.mzw_clean_gamedata_title));
		assertEquals(main.getString(R.string.mzw_clean_installpackage, 1), title(main, R.id.mzw_clean_installpackage_title));
		assertEquals(main.getString(R.string.cleaned_state_prepared), ((TextView) main.findViewById(R.id.main_clean_state_title)).getText().toString());

		// With the label at clean all, this click cleans. The wait ends when the label returns to
		// scan start.
		clean.performClick();
		await(() -> text(main, R.string.mzw_scan_start).equals(clean.getText().toString()));
		assertFalse(pack.exists());
		assertFalse(data.exists());

		// stopped during the data scan, the found size counts only the rows listed
		bigPack(pack);
		// The first click starts a scan and switches the label to stop at once. The second click
		// stops the scan and restores the clean-all label, and both labels are checked without
		// running the looper.
		clean.performClick();
		assertEquals(main.getString(R.string.mzw_scan_stop), clean.getText().toString());
		clean.performClick();
		assertEquals(main.getString(R.string.mzw_clean_all), clean.getText().toString());
		// Both the fragment's scan and the package scanner must have finished before the looper
		// runs one more second.
		await(() -> !isScanning(main) && !main.getPackScaner().isScanning());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(main.getString(R.string.mzw_clean_data_size, Formatter.formatFileSize(main, 0)),
				((TextView) main.findViewById(R.id.main_clean_state_content)).getText().toString());
	}

	@Test
	public void chooseDialogAfterOneRowWasCleanedCountsOnlyTheRowsItShows() throws Exception {
		ShadowEnvironment.setIsExternalStorageEmulated(true);
		Application app = RuntimeEnvironment.getApplication();
		File first = bigPack(new File(Environment.getExternalStorageDirectory(), "first.apk"));
		File second = bigPack(new File(Environment.getExternalStorageDirectory(), "second.apk"));
		MainActivity main = start(app);
		TextView clean = (TextView) main.findViewById(R.id.main_clean_btn);
		clean.performClick();
		await(() -> text(main, R.string.mzw_clean_all).equals(clean.getText().toString()) && !isScanning(main));
		assertEquals(main.getString(R.string.mzw_clean_installpackage, 2), title(main, R.id.mzw_clean_installpackage_title));
		// Searched inside the package section's layout so that this section's clean button is the
		// one clicked.
		View cleanSection = main.findViewById(R.id.mzw_clean_installpackage_layout).findViewById(R.id.bottom_clean_tv);

		cleanSection.performClick();
		rowBox(0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cleanwin_btn_ok).performClick();
		// Which file survives depends on the row order, so the wait only requires that exactly one
		// file remains and that cleaning has finished.
		await(() -> first.exists() != second.exists() && !fragment(main).isCleaning());

		cleanSection.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// OK with no row checked shows the select-one toast and leaves the dialog open.
		dialog.findViewById(R.id.cleanwin_btn_ok).performClick();
		assertEquals(main.getString(R.string.mzw_clean_dialog_select_one), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		CheckBox all = (CheckBox) dialog.findViewById(R.id.cleanwin_fch_btn);
		// Two clicks check and then clear all rows. Checking the one remaining row then checks the
		// all box, since the dialog now lists only that row.
		all.performClick();
		all.performClick();
		rowBox(0).performClick();
		assertTrue(all.isChecked());
	}

	/** A package file above the size the clean screen lists. */
	private static File bigPack(File file) throws Exception {
		// The file length is the clean_pack_size_standard resource plus 1000 bytes, so the file is
		// above that threshold.
		Files.write(file.toPath(), new byte[RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.clean_pack_size_standard) + 1000]);
		return file;
	}

	private static View rowBox(int row) {
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cleanwin_exp_lv);
		// populateItems makes the ListView create its row views without a layout pass, so
		// getChildAt can reach them.
		shadowOf(rows).populateItems();
		return rows.getChildAt(row).findViewById(R.id.item_game_clean_checkbox);
	}

	private static MainActivity start(Application app) throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		await(() -> GameDataDicUtils.getGameDataDic(app) != null);
		// Two seconds of fake time let the splash start the main screen, and MainActivity is then
		// built from the intent it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	private static boolean isScanning(MainActivity main) {
		return fragment(main).isScaning();
	}

	private static com.jaldara.gamehelper.clean.fragment.CleanFragment fragment(MainActivity main) {
		return (com.jaldara.gamehelper.clean.fragment.CleanFragment) main.currentFragment;
	}

	private static String text(MainActivity main, int id) {
		return main.getString(id);
	}

	private static String title(MainActivity main, int section) {
		return ((TextView) main.findViewById(section).findViewById(R.id.title)).getText().toString();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// Polls every 5 ms for up to 20000 ms, running the main looper between checks so that
		// posted work completes.
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// The condition is checked once more after the deadline, so the test fails with this
		// message only when the condition is still false.
		assertTrue("not done in time", done.call());
	}
}
