/*
 * Checks three helpers of SaveFileUtils: the byte encoding and its reverse, the timestamp used in
 * backup names, and reading an installed app's version code.
 */
package com.jaldara.lib.savefile.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.pm.PackageInfo;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SaveFileUtilsTest {

    @Test
    public void encryptDoublesEachByteAndDecryptRestoresIt() {
        // Covers zero, -1 and both signed extremes; encrypt must produce two bytes per input byte,
        // the pair for 0x3A must be 123 and 132, and decrypt must restore the input.
        byte[] plain = {0x3A, 0, -1, 127, -128};
        byte[] coded = SaveFileUtils.encrypt(plain);
        assertEquals(plain.length * 2, coded.length);
        assertEquals(123, coded[0] & 0xff);
        assertEquals(132, coded[1] & 0xff);
        assertArrayEquals(plain, SaveFileUtils.decrypt(coded));
    }

    @Test
    public void backupStampsTellTheAfternoonFromTheMorning() {
        // Calendar months count from zero, so 11 appears as 12 in the stamp; hours are written on
        // a 24-hour clock, so 14 and 2 give different stamps.
        assertEquals("20261201140509", SaveFileUtils.formatDate(new GregorianCalendar(2026, 11, 1, 14, 5, 9).getTime()));
        assertEquals("20261201020509", SaveFileUtils.formatDate(new GregorianCalendar(2026, 11, 1, 2, 5, 9).getTime()));
    }

    @Test
    public void appVersionIsZeroUnlessInstalled() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Returns zero while the package manager knows no such package, and the PackageInfo's
        // versionCode once installPackage has added it.
        assertEquals(0, SaveFileUtils.getAppVersion(context, "com.example.game"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.versionCode = 7;
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        assertEquals(7, SaveFileUtils.getAppVersion(context, "com.example.game"));
    }
}
