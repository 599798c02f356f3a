/*
 * Feeds Android broadcasts to the receivers registered in the manifest and checks what they do. A
 * package removed together with its data shows an overlay window naming the game, and the window's
 * OK button deletes the leftover folder. A mounted removable card makes the code bind-mount a
 * game's data from the card over its internal folder as root. CmdUtils is shadowed for the whole
 * class, so root is reported present and each root command is recorded and reported as succeeding.
 * deliver finds the single matching receiver through the package manager and calls its onReceive
 * directly.
 */
package com.jaldara.gamehelper.installer;

import static com.jaldara.testing.GameTestKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.WindowManager;

import com.jaldara.gamehelper.R;
import com.jaldara.lib.common.utils.CmdUtils;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.installer.mount.Mount;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The manifest receivers: a removed game's leftover data, and the external card coming back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PackageReceiversTest.RootCmd.class, instrumentedPackages = "com.jaldara.lib.common.utils")
public class PackageReceiversTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void removedGameWithDataOffersTheDeleteWindowWhoseOkDeletesIt() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "cavegame");
		File data = new File(dir, "save/slot1.dat");
		data.getParentFile().mkdirs();
		Files.write(data.toPath(), new byte[700]);
		// The dictionary entry ties the package to this folder, and the receiver uses it to find
		// the leftover data.
		InstallScreensTest.dictionary(InstallScreensTest.PKG, dir);

		// EXTRA_DATA_REMOVED set to true marks a full uninstall whose data was removed, not an
		// update.
		deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + InstallScreensTest.PKG))
				.putExtra(Intent.EXTRA_DATA_REMOVED, true));
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// The window is added through WindowManager rather than as an activity, so the test waits
		// on the shadow's list of added views.
		await(() -> !((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
		View window = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().get(0);
		assertTrue(InstallScreensTest.texts(window).toString().contains("Cave Game"));

		window.findViewById(R.id.okBtn).performClick();
		// The completion row turns VISIBLE once the delete has finished, and only then is the
		// folder checked.
		await(() -> window.findViewById(R.id.completeBottom).getVisibility() == View.VISIBLE);
		assertFalse(dir.exists());
	}

	@Test
	public void mountedCardRebindsTheGameDataKeptOnIt() throws Exception {
		File inner = Environment.getExternalStorageDirectory();
		// The card is a sibling folder of the internal storage directory, registered below as a
		// removable volume.
		File card = new File(inner.getParentFile(), "card");
		card.mkdirs();
		StorageManager sm = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
		shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("inner", inner, "inner", Process.myUserHandle(),
				Environment.MEDIA_MOUNTED).setIsRemovable(false).build());
		shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("card", card, "card", Process.myUserHandle(),
				Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
		String dst = inner + "/Android/data/" + InstallScreensTest.PKG;
		MzwConfig.getInstance().init(app, MzwConfig.SRC_MZW);
		// Records the binding of the package's data path before the broadcast. Clearing run
		// afterwards leaves only the commands the broadcast causes.
		new Mount(app, MzwConfig.getInstance()).bindPath(InstallScreensTest.PKG, dst);
		RootCmd.run.clear();

		deliver(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
		await(() -> !RootCmd.run.isEmpty());
		// The last command binds the card's MzwExMount copy of the folder onto the internal path.
		// Checking only the last entry lets earlier commands pass.
		assertEquals("mount -o bind '" + card + "/MzwExMount/Android/data/" + InstallScreensTest.PKG + "' '" + dst + "'",
				RootCmd.run.get(RootCmd.run.size() - 1));
	}

	/** As the system delivers a broadcast: to each receiver whose manifest filter (with its data) matches. */
	private void deliver(Intent intent) throws Exception {
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Exactly one receiver must match, so the action and data of the intent select a single
		// manifest filter.
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
	}

	/** Root as a rooted device has it: su is there and each command succeeds (and is recorded). */
	@Implements(CmdUtils.class)
	public static class RootCmd {
		/**
		 * Commands from root calls go here. The list is written from whichever thread runs them
		 * while the test polls it.
		 */
		static final List<String> run = new CopyOnWriteArrayList<String>();

		@Implementation
		protected static boolean haveRoot() {
			return true;
		}

		@Implementation
		protected static int executeRoot(List<String> cmds) {
			// Commands are appended in the order given, and 0 is returned so every call reports
			// success.
			run.addAll(cmds);
			return 0;
		}
	}
}
