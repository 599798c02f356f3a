package com.jaldara.lib.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MzwConfigTest {

    private static final String SILENT = ConfigConstants.SETTINGS_SILENTINSTALL.getKey();

    private static final String EXTERNAL = ConfigConstants.SETTINGS_EXTERNAL_MOUNT.getKey();

    @Test
    public void settingsSavedAsTheScreensDoAreReadBackAfterANewInit() {
        Context context = RuntimeEnvironment.getApplication();
        MzwConfig config = MzwConfig.getInstance();
        config.init(context, "helper");
        assertEquals(Boolean.FALSE, config.getValue(SILENT));
        assertEquals(Boolean.TRUE, config.getValue(ConfigConstants.SETTINGS_GPKVERIFY.getKey()));
        assertEquals(1, (int) (Integer) config.getValue(ConfigConstants.PREFS_MOUNT_SUCCESS));

        config.saveValue(SILENT, true);
        config.saveValue(EXTERNAL, true);
        config.saveValue(ConfigConstants.PREFS_MOUNT_SUCCESS, 0);
        assertEquals(Boolean.TRUE, config.getValue(SILENT));

        // Each value went to the store of the configuration that loaded it.
        assertEquals(true, context.getSharedPreferences(ConfigConstants.NAME_PREFERENCES_SETTINGS, 0).getBoolean(SILENT, false));
        assertEquals(0, context.getSharedPreferences(ConfigConstants.NAME_PREFERENCES_MOUNT, 0).getInt(ConfigConstants.PREFS_MOUNT_SUCCESS, -1));

        MzwConfig.getInstance().init(context, null);
        assertEquals(Boolean.TRUE, config.getValue(SILENT));
        assertEquals(Boolean.TRUE, config.getValue(EXTERNAL));
        assertEquals(0, (int) (Integer) config.getValue(ConfigConstants.PREFS_MOUNT_SUCCESS));
        assertEquals("helper", MzwConfig.SOURCE);
    }
}
