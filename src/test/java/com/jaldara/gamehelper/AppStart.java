/*
 * Starts the application in Robolectric the way the launcher would and records the screen that
 * ends up showing. The device state is set before any activity is built, so the first screen
 * already sees a mounted emulated card, granted permissions and a listed storage volume. The test
 * then follows the launch intent through each activity it leads to, advancing the main looper's
 * clock after each one. Finally it prints the last activity's decor view as text and draws it to a
 * file.
 */
package com.jaldara.gamehelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import standin.server.StandInServerRule;

/**
 * The start command (README): the manifest's application and launcher activity, the main looper
 * run past the splash delay, then the activity showing, its visible texts, and target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

	/**
	 * JUnit applies this rule around each test method.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void start() throws Exception {
		// internal card and phone storage are one space, as on the devices this targets (the host has no /data)
		ShadowEnvironment.setIsExternalStorageEmulated(true);
		// what a device has before the application starts: the card mounted, and the manifest's
		// permissions granted at install (targetSdk 19); then the card listed as the internal volume
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
		// The manifest is read from a path relative to the working directory, so the test must run
		// from the module directory. Its uses-permission entries are granted to the system
		// context.
		shadowOf(new ContextWrapper(system)).grantPermissions(new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null)
				.getUsedPermissions().toArray(new String[0]));
		Application app = RuntimeEnvironment.getApplication();
		// Built on getExternalStorageDirectory, so the volume that StorageManager lists is the
		// same directory that Environment reports.
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("inner",
				Environment.getExternalStorageDirectory(), "inner", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity showing = null;
		// Stops when an activity starts nothing further, or after five hops. For a splash followed
		// by the main screen, the intent read after the second activity is null, and the loop
		// ends.
		for (int i = 0; intent != null && i < 5; i++) {
			showing = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			// Advancing the fake clock by three seconds runs the delayed messages due in that
			// time, so each activity's timed steps run before the next intent is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			intent = shadowOf(app).getNextStartedActivity();
		}
		// Real sleeps between idles give background threads about one second (20 × 50 ms) to post
		// results, and each idle then runs them.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Showing: " + showing.getClass().getName());
		View root = showing.getWindow().getDecorView();
		printTexts(root);
		// The qualifiers make the screen 360×640 dp at hdpi's 1.5 scale, which is 540×960 px. The
		// bitmap takes the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/app-start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// isShown is false when the view or any ancestor is not VISIBLE, so hidden subtrees are
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
