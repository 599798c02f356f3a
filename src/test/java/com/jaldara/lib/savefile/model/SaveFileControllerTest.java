/*
 * Builds a backup folder on the mounted external storage holding three backups, each an archive
 * with a properties file of the app's label and version beside it, and checks what the default
 * controller's scan returns. The two backups with numeric version codes come back with package,
 * label, version and the archive's path. The one whose version code is not a number is left out of
 * the result.
 */
package com.jaldara.lib.savefile.model;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.jaldara.lib.savefile.domain.SaveFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The save-file engine's Titanium Backup scan, as a library caller makes it. */
@RunWith(RobolectricTestRunner.class)
public class SaveFileControllerTest {

	@Test
	public void titaniumScanFindsEachGamesBackupAndSkipsADamagedOne() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "TitaniumBackup");
		dir.mkdirs();
		backup(dir, "com.example.cavegame-20261201-101010", "Cave Game", "3", "1.3");
		backup(dir, "com.example.lakegame-20261202-101010", "Lake Game", "5", "2.0");
		// damaged: its version code is not a number
		backup(dir, "com.example.skygame-20261203-101010", "Sky Game", "three", "1.0");

		// Copies the results into a list and sorts them by package name, so the assertions do not
		// depend on the order the scan returns.
		List<SaveFile> found = new ArrayList<SaveFile>(SaveFileController.getDefaultController().scanTitaniumSaveFile());
		found.sort(Comparator.comparing(SaveFile::getPackageName));

		// Three backups were written, but only two are expected; the one with the non-numeric
		// version code is dropped.
		assertEquals(2, found.size());
		assertEquals("com.example.cavegame", found.get(0).getPackageName());
		assertEquals("Cave Game", found.get(0).getAppName());
		assertEquals(3, found.get(0).getVersionCode());
		assertEquals("1.3", found.get(0).getVersionName());
		// The local path is the archive itself, not the properties file beside it.
		assertEquals(new File(dir, "com.example.cavegame-20261201-101010.tar.gz").getPath(), found.get(0).getLocalPath());
		assertEquals("com.example.lakegame", found.get(1).getPackageName());
		assertEquals("Lake Game", found.get(1).getAppName());
		assertEquals(5, found.get(1).getVersionCode());
		assertEquals("2.0", found.get(1).getVersionName());
	}

	/** A backup as Titanium Backup writes it: the data archive and, beside it, its properties. */
	private static void backup(File dir, String name, String label, String versionCode, String versionName) throws Exception {
		Files.write(new File(dir, name + ".tar.gz").toPath(), new byte[] { 0x1f, (byte) 0x8b });
		Properties p = new Properties();
		p.setProperty("app_label", label);
		p.setProperty("app_gui_label", label);
		p.setProperty("app_version_code", versionCode);
		p.setProperty("app_version_name", versionName);
		p.setProperty("app_gui_icon", "iVBORw0KGgo=");
		p.setProperty("generation", "1");
		p.setProperty("sys_ro.product.model", "Phone");
		// Properties.store writes escaped key=value lines to a file with the archive's base name
		// and the .properties extension.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".properties"))) {
			p.store(out, null);
		}
	}
}
