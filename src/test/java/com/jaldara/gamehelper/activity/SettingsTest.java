/*
 * Drives SettingsActivity through Robolectric to check the silent-install checkbox and the
 * external-install row. With RootUtils.haveRoot shadowed to return true, a click is saved and then
 * seen both through MzwConfig and by a freshly built activity. Without the shadow, the click is
 * reverted, a toast explains why, and the config value stays FALSE. The storage test registers
 * volumes on the shadow StorageManager and builds a new activity after each set, because the row's
 * visibility is checked on an activity that has just been set up.
 */
package com.jaldara.gamehelper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.CheckBox;

import com.jaldara.gamehelper.R;
import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.utils.RootUtils;
import com.jaldara.testing.GameTestKit;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The settings screen saves through MzwConfig what a rooted device allows, and refuses without root. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Config key of the silent-install setting, used to read the stored value directly rather than
	 * through the screen.
	 */
	private static final String SILENT = ConfigConstants.SETTINGS_SILENTINSTALL.getKey();

	/**
	 * instrumentedPackages makes Robolectric instrument the utils package, so the RootedDevice
	 * shadow can replace RootUtils.haveRoot there.
	 */
	@Test
	@Config(shadows = SettingsTest.RootedDevice.class, instrumentedPackages = "com.jaldara.lib.utils")
	public void tickedSettingIsSavedAndReadBackByMzwConfig() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBox silent = (CheckBox) settings.findViewById(R.id.silentInstall);
		// The box starts unticked, so the click below turns it on.
		assertFalse(silent.isChecked());
		silent.performClick();

		// The value is read after MzwConfig is initialised again, and a second activity must then
		// show the box ticked. This checks the setting both in the config and in what the screen
		// loads.
		MzwConfig.getInstance().init(RuntimeEnvironment.getApplication(), null);
		assertEquals(Boolean.TRUE, MzwConfig.getInstance().getValue(SILENT));
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.silentInstall)).isChecked());
	}

	@Test
	public void withoutRootTheTickIsUndoneAndNothingSaved() {
		// No root shadow applies here, so the root check runs as it would on a plain device.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBox silent = (CheckBox) settings.findViewById(R.id.silentInstall);
		silent.performClick();

		// The activity itself undoes the tick after the click.
		assertFalse(silent.isChecked());
		assertEquals(settings.getString(R.string.setting_no_root_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.FALSE, MzwConfig.getInstance().getValue(SILENT));
	}

	@Test
	public void externalInstallOptionShowsOnlyWithBothCardsMounted() throws Exception {
		// Two real directories back the volumes. In the first pass the internal one is mounted and
		// the removable card is unmounted.
		File inner = RuntimeEnvironment.getTempDirectory().create("inner").toFile();
		File card = RuntimeEnvironment.getTempDirectory().create("card").toFile();
		ShadowStorageManager volumes = shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class));
		volumes.addStorageVolume(new StorageVolumeBuilder("inner", inner, "inner", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		volumes.addStorageVolume(new StorageVolumeBuilder("card", card, "card", Process.myUserHandle(), Environment.MEDIA_UNMOUNTED)
				.setIsRemovable(true).build());
		SettingsActivity ejected = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// With the card unmounted, the auto-install row is GONE.
		assertEquals(View.GONE, ejected.findViewById(R.id.auto_install_layout).getVisibility());

		// Clears the volume list so the second activity sees only the internal volume plus what
		// GameTestKit.removableCard registers.
		volumes.resetStorageVolumeList();
		volumes.addStorageVolume(new StorageVolumeBuilder("inner", inner, "inner", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		// After this call the row must be VISIBLE, so the card registered here has to count as
		// mounted.
		GameTestKit.removableCard();
		SettingsActivity both = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(View.VISIBLE, both.findViewById(R.id.auto_install_layout).getVisibility());
	}

	/** A device where su is present. */
	@Implements(RootUtils.class)
	public static class RootedDevice {
		@Implementation
		public static boolean haveRoot() {
			// Every root check made through RootUtils in these tests reports root present.
			return true;
		}
	}
}
