/*
 * Tests the main screen: the splash timing and tiles, a removable volume whose folder does not
 * exist, each tile's action, and the options menu. The @Before method runs before each test, and
 * every test after the first builds MainActivity directly without the splash. The checks read
 * Robolectric's shadows: started intents, toasts, the download manager's queued requests and the
 * package manager's installed packages.
 */
package com.jaldara.gamehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldara.gamehelper.activity.AboutActivity;
import com.jaldara.gamehelper.activity.SettingsActivity;
import com.jaldara.gamehelper.installer.InstallActivity;
import com.jaldara.gamehelper.savefile.act.SaveFileActivity;
import com.jaldara.gamehelper.uninstall.UninstallActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import standin.server.StandInServerRule;

/** The start through the splash, the home tiles and the options menu of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// internal card and phone storage are one space, as on the devices this targets (the host has no /data)
		ShadowEnvironment.setIsExternalStorageEmulated(true);
	}

	@Test
	public void splashGoesOnToTheMainScreenWithItsTiles() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		// There is no start at 1900 ms but there is one by 2100 ms, so the splash's delay lies
		// between 1.9 and 2.1 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// the splash's dictionary download and the screens' network checks
		List<String> asked = Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)));
		// tiles and names are paired by index, so both arrays must keep the same length and order.
		int[] tiles = { R.id.install, R.id.uninstall, R.id.savefile, R.id.gsfinstaller, R.id.gameloftmarket };
		int[] names = { R.string.install, R.string.uninstall, R.string.savefile2, R.string.gsfinstaller_name, R.string.gameloftmarket_name };
		for (int i = 0; i < tiles.length; i++) {
			TextView name = (TextView) main.findViewById(tiles[i]).findViewById(R.id.txt_name);
			assertTrue(name.isShown());
			assertEquals(main.getString(names[i]), name.getText().toString());
		}
	}

	@Test
	public void cardListedWithoutItsFolderShowsAnEmptyBar() throws Exception {
		// The temp folder is created but the folder named gone inside it is not, so the volume's
		// path does not exist and the bar must read 0.
		File gone = new File(RuntimeEnvironment.getTempDirectory().create("cards").toFile(), "gone");
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("card", gone, "card",
				Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(0, ((ProgressBar) main.findViewById(R.id.volume_exsd_layout).findViewById(R.id.volume_progress_normal)).getProgress());
	}

	@Test
	public void eachTileOpensItsScreenOrFetchesItsApp() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertOpens(main, R.id.install, InstallActivity.class);
		assertOpens(main, R.id.uninstall, UninstallActivity.class);
		assertOpens(main, R.id.savefile, SaveFileActivity.class);

		// not installed: the system's download manager fetches it
		main.findViewById(R.id.gsfinstaller).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one request is queued, for the package file URI checked next.
		assertEquals(1, shadowOf(dm).getRequestCount());
		assertEquals("http://downloads.example/apps/com.jaldara.gsfinstaller_help.apk",
				shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
		assertEquals(main.getString(R.string.msg_should_install), ShadowToast.getTextOfLatestToast());

		// installed: it is started
		PackageInfo market = new PackageInfo();
		market.packageName = "com.gameloft.market";
		// The package is installed and given a MAIN/LAUNCHER activity so that it can be resolved
		// and started.
		shadowOf(app.getPackageManager()).installPackage(market);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.gameloft.market", "com.gameloft.market.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launch.getComponent());
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launch.getComponent(),
				new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
		main.findViewById(R.id.gameloftmarket).performClick();
		assertEquals("com.gameloft.market", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
		// The count is still 1, so an installed app triggers no new download.
		assertEquals(1, shadowOf(dm).getRequestCount());
	}

	@Test
	public void menuOpensSettingsAndAboutAndReachesFeedbackAndUpdate() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.mzw_main_setting);
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		shadowOf(main).clickMenuItem(R.id.mzw_main_about);
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		// The about screen is built from the intent the menu started, because Robolectric does not
		// launch it by itself.
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.about_app_version)).getText().toString());
		screen.findViewById(R.id.back_img).performClick();
		// The back image finishes the about screen.
		assertTrue(screen.isFinishing());

		shadowOf(main).clickMenuItem(R.id.mzw_main_notice);
		assertEquals("Feedback is not available in this build.", ShadowToast.getTextOfLatestToast());

		shadowOf(main).clickMenuItem(R.id.mzw_main_checkupdate);
		// The looper runs first so that work posted by the update check is done before the latest
		// toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.umeng_update_notice3), ShadowToast.getTextOfLatestToast());
	}

	private void assertOpens(MainActivity main, int tile, Class<?> screen) {
		main.findViewById(tile).performClick();
		// the tiles' click listener lets one click through per main-loop turn
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so each call sees only the start
		// caused by its own tile.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}
}
