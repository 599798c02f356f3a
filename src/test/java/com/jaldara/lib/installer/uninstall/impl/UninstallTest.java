/*
 * Checks the uninstall flow that first deletes a game's recorded data. setUp mounts external
 * storage and writes a 2048-byte file under Android/data/<package>. The main test installs that
 * package in the shadow package manager and stores a JSON record of size and paths in preferences
 * under the package name. It then runs UninstallAndDeleteData, confirms the dialog and polls for
 * the system delete intent. The second test passes JSON straight to LoadData.DefaultLoadData to
 * check which recorded paths it keeps.
 */
package com.jaldara.lib.installer.uninstall.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.jaldara.lib.utils.PreferencesUtils;
import com.jaldara.lib.view.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Uninstalling a game whose install recorded its data (as NewInstallTask records it). */
@RunWith(RobolectricTestRunner.class)
public class UninstallTest {

	private static final String PKG = "com.example.cavegame";

	private File dataDir;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + PKG);
		new File(dataDir, "files").mkdirs();
		// The file's 2048 bytes match the size in the JSON record that the test stores.
		Files.write(new File(dataDir, "files/level1.dat").toPath(), new byte[2048]);
	}

	@Test
	public void uninstallDeletesRecordedDataThenOpensUninstallScreen() throws Exception {
		PackageInfo pi = new PackageInfo();
		pi.packageName = PKG;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = PKG;
		pi.applicationInfo.nonLocalizedLabel = "Cave Game";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The record is keyed by the package name and lists the data directory with a trailing
		// slash.
		record("{\"size\":2048,\"paths\":[\"" + dataDir.getAbsolutePath() + "/\"]}");

		UninstallAndDeleteData uninstall = new UninstallAndDeleteData(activity);
		uninstall.excute(PKG);
		assertTrue(uninstall.getDialog().isShowing());
		String info = ((TextView) uninstall.getDialog().findViewById(R.id.relativelayout_dialog_infoview)).getText().toString();
		// The dialog shows the label and the recorded size: 2048 bytes / 1000 = 2.048, shown as
		// "2.05 kB".
		assertTrue(info, info.contains("Cave Game") && info.contains("2.05 kB"));

		// The deletion that follows the confirm finishes later, so the loop idles the main looper
		// and sleeps 20 ms at a time for up to 10 s, until an activity start appears.
		uninstall.getDialog().findViewById(android.R.id.button1).performClick();
		long end = System.currentTimeMillis() + 10000;
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
			if (System.currentTimeMillis() > end) {
				fail("no uninstall screen");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:" + PKG, intent.getDataString());
		// By then the file and its directory are gone, the preference record is removed and the
		// dialog is closed.
		assertFalse(new File(dataDir, "files/level1.dat").exists());
		assertFalse(dataDir.exists());
		assertNull(PreferencesUtils.loadPrefString(RuntimeEnvironment.getApplication(), PKG));
		assertFalse(uninstall.getDialog().isShowing());
	}

	@Test
	public void loadDataKeepsOnlyRecordedPathsThatExist() throws Exception {
		LoadData.DefaultLoadData load = new LoadData.DefaultLoadData();
		// One listed path exists and one is under /nowhere; only the existing one is kept, along
		// with the size.
		DataInfo info = load.Load("{\"size\":2048,\"paths\":[\"" + dataDir.getAbsolutePath() + "/\",\"/nowhere/obb/" + PKG + "/\"]}");
		assertEquals(2048, info.getSize());
		assertArrayEquals(new String[] { dataDir.getAbsolutePath() + "/" }, info.getPath());
		// When no listed path exists, Load returns null.
		assertNull(load.Load("{\"size\":2048,\"paths\":[\"/nowhere/obb/" + PKG + "/\"]}"));
	}

	private static void record(String json) {
		PreferencesUtils.savePrefString(RuntimeEnvironment.getApplication(), PKG, json);
	}
}
