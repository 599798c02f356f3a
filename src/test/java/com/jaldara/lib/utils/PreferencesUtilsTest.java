package com.jaldara.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilsTest {

    /** The install writes a game's data record under its package; the uninstall reads it and clears it with null. */
    @Test
    public void dataRecordIsReadBackAndClearedWithNull() {
        Context context = RuntimeEnvironment.getApplication();
        String record = "{\"size\":42,\"paths\":[\"/sdcard/Android/data/com.example.game\"]}";
        PreferencesUtils.savePrefString(context, "com.example.game", record);
        assertEquals(record, PreferencesUtils.loadPrefString(context, "com.example.game"));
        PreferencesUtils.savePrefString(context, "com.example.game", null);
        assertNull(PreferencesUtils.loadPrefString(context, "com.example.game"));

        // the install dialog shows its settings view until the flag is saved
        assertFalse(PreferencesUtils.loadPrefBoolean(context, "dialog_key", false));
        PreferencesUtils.savePrefBoolean(context, "dialog_key", true);
        assertTrue(PreferencesUtils.loadPrefBoolean(context, "dialog_key", false));
    }
}
