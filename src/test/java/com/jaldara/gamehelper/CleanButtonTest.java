package com.jaldara.gamehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.StandInServerRule;

/** The main screen's clean button: scan, clean all, scan again and stop. */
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
		Files.write(data.toPath(), new byte[2000]);
		GameDataDicItem item = new GameDataDicItem();
		item.setPackagename("com.left.game");
		item.setTitle("Left Game");
		item.setDatapaths(new String[] { data.getParentFile().getParent() });
		DefaultLocalData dic = new DefaultLocalData();
		dic.getMap().put("com.left.game", item);
		File dicFile = new File(sd, "Android/data/" + app.getPackageName() + "/" + GameDataDicUtils.MZW_GAME_DATA_DIC_NAME);
		dicFile.getParentFile().mkdirs();
		dic.save(dicFile.getPath());
		// a package file above the size the clean screen lists, on the removable card
		File pack = new File(GameTestKit.removableCard(), "old.apk");
		Files.write(pack.toPath(), new byte[app.getResources().getInteger(R.integer.clean_pack_size_standard) + 1000]);

		Robolectric.buildActivity(SplashActivity.class).setup();
		await(() -> GameDataDicUtils.getGameDataDic(app) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		TextView clean = (TextView) main.findViewById(R.id.main_clean_btn);

		clean.performClick();
		await(() -> text(main, R.string.mzw_clean_all).equals(clean.getText().toString()) && !isScanning(main));
		assertEquals(main.getString(R.string.mzw_clean_gamedata, 1), title(main, R.id.mzw_clean_gamedata_title));
		assertEquals(main.getString(R.string.mzw_clean_installpackage, 1), title(main, R.id.mzw_clean_installpackage_title));
		assertEquals(main.getString(R.string.cleaned_state_prepared), ((TextView) main.findViewById(R.id.main_clean_state_title)).getText().toString());

		clean.performClick();
		await(() -> text(main, R.string.mzw_scan_start).equals(clean.getText().toString()));
		assertFalse(pack.exists());
		assertFalse(data.exists());

		clean.performClick();
		assertEquals(main.getString(R.string.mzw_scan_stop), clean.getText().toString());
		clean.performClick();
		assertEquals(main.getString(R.string.mzw_clean_all), clean.getText().toString());
		await(() -> !isScanning(main));
	}

	private static boolean isScanning(MainActivity main) {
		return ((com.jaldara.gamehelper.clean.fragment.CleanFragment) main.currentFragment).isScaning();
	}

	private static String text(MainActivity main, int id) {
		return main.getString(id);
	}

	private static String title(MainActivity main, int section) {
		return ((TextView) main.findViewById(section).findViewById(R.id.title)).getText().toString();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("not done in time", done.call());
	}
}
