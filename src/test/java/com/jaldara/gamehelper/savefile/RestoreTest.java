package com.jaldara.gamehelper.savefile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.content.pm.*;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.inject.*;
import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.config.BundleConstants;
import com.jaldara.gamehelper.savefile.act.SaveFileDetailActivity;
import com.jaldara.gamehelper.savefile.fragment.DetailFragment;
import com.jaldara.lib.manager.DownloadManagerImpl;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.model.*;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.libs.controller.listeners.AsyncListener;
import com.jaldara.libs.dao.impl.GameSaveDao;
import com.jaldara.libs.dao.impl.UpLoadGameSaveV2Dao;
import com.jaldara.libs.db.SaveFileDatabaseHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import standin.server.StandInServerRule;

/** A save found on the server, downloaded in its detail screen and restored through BackupDialogFactotry's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

	private static final String GAME = "com.example.cavegame";
	private static final File DATA = new File("/data/data/" + GAME);

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private Application app;
	private View detail;
	private final byte[] save = new byte[3000];

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// as SaveFileDetailTest: loadUser exits the JVM without a signature
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("3082") };
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		set(DownloadManagerImpl.class, null, "INSTANCE", null);
		set(Session.class, null, "__instance", null);
		set(com.jaldara.libs.accounts.impl.MzwAccountManager.class, null, "INSTANCE", null);
		set(ControllerFactory.class, ControllerFactory.getInstance(), "saveFileController", null);
		// a click re-enables clicks by a post that a finished test's looper never ran
		set(butterknife.internal.DebouncingOnClickListener.class, null, "enabled", true);
		// the game at version 3, with its own save-file service (so backup and restore run without root)
		PackageInfo info = new PackageInfo();
		info.packageName = GAME;
		info.versionCode = 3;
		info.versionName = "1.3";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = GAME;
		info.applicationInfo.nonLocalizedLabel = "Cave Game";
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName service = new ComponentName(GAME, GAME + ".SaveFileService");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("action." + GAME + ".mzwservice"));
		shadowOf(app).setComponentNameAndServiceForBindService(service, new GameSide());
		Session.initSession(app);
		await(() -> Session.getInstance().getmDownloadManager().isInited());
		new Random(7).nextBytes(save);
		write("files/save.dat", save);
		write("shared_prefs/game.xml", "<map />".getBytes("UTF-8"));
	}

	@After
	public void tearDown() {
		SaveFileDatabaseHelper.getInstance().close();
		deleteTree(DATA);
		new File("/data/data").delete();
		new File("/data").delete();
	}

	@Test
	public void downloadedSaveRestoresTheGameData() throws Exception {
		Dialog dialog = downloadAndPlayOn();
		// once downloaded it offers to start the game with the save: that restores
		assertEquals(app.getString(R.string.startgame_confirm_message), text(dialog, android.R.id.title));
		click(dialog.findViewById(android.R.id.button1));
		awaitRestored(dialog);
	}

	@Test
	public void saveOfAnotherVersionAsksBeforeItOverwrites() throws Exception {
		Dialog dialog = downloadAndPlayOn();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(GAME).versionCode = 4;
		dialog.dismiss();
		click(detail.findViewById(R.id.mzw_detail_use)); // the detail screen's Restore button

		assertEquals(app.getString(R.string.game_save_restore_cover_game), text(dialog, com.jaldara.lib.view.R.id.relativelayout_dialog_infoview));
		assertEquals("new game", new String(Files.readAllBytes(new File(DATA, "files/save.dat").toPath()), "UTF-8"));
		click(dialog.findViewById(android.R.id.button1));
		awaitRestored(dialog);
	}

	/** Backs up the game's data, uploads and finds it, downloads it in the detail screen; the game then plays on. */
	private Dialog downloadAndPlayOn() throws Exception {
		SaveFile sf = new SaveFile();
		sf.setPackageName(GAME);
		sf.setTitle("Level 7");
		SaveFile gsv = (SaveFile) call(AsyncListener.class, "onSuccess", l -> ControllerFactory.getInstance().getSaveFileController().backupSaveFile(sf, l));
		UpLoadGameSaveV2Dao up = new UpLoadGameSaveV2Dao(gsv, null, null, new PostRequest(
				"http://upload.savegame.example/api/sf_upload_2.php", new HashMap<String, String>(), new HashMap<String, String>()));
		call(DataListener.class, "onComplete", l -> { up.setListener(l); up.first(true); });
		GameSaveDao search = new GameSaveDao(GameSaveDao.DaoAPI.SearchAPI, null, "http://api.savefile.example/api/sfv2/sf_search.php");
		search.setSearchAppName("Cave");
		SaveFile found = (SaveFile) ((List<?>) call(SimpleHttpListener.class, "onComplete", l -> { search.setListener(l); search.first(true); })).get(0);

		found.setType(0);
		Intent intent = new Intent(app, SaveFileDetailActivity.class).putExtra(BundleConstants.detailPage, (android.os.Parcelable) found);
		SaveFileDetailActivity activity = Robolectric.buildActivity(SaveFileDetailActivity.class, intent).setup().get();
		detail = ((DetailFragment) ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager) activity
				.findViewById(R.id.mzw_detail_pager)).getAdapter()).getItem(0)).getView();
		click(detail.findViewById(R.id.mzw_detail_download));
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		write("files/save.dat", "new game".getBytes("UTF-8"));
		new File(DATA, "shared_prefs/game.xml").delete();
		return ShadowDialog.getLatestDialog();
	}

	private void awaitRestored(Dialog dialog) throws Exception {
		TextView progress = (TextView) dialog.findViewById(R.id.tv_backup_progress);
		await(() -> progress != null && app.getString(R.string.restore_progress_finish).equals(progress.getText().toString()));
		assertArrayEquals(save, Files.readAllBytes(new File(DATA, "files/save.dat").toPath()));
		assertEquals("<map />", new String(Files.readAllBytes(new File(DATA, "shared_prefs/game.xml").toPath()), "UTF-8"));
	}

	/** Hands the code a listener and waits for its named method; returns its last argument. */
	private <T> Object call(Class<T> type, String method, java.util.function.Consumer<T> call) throws Exception {
		AtomicReference<Object> got = new AtomicReference<>();
		call.accept(type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			if (m.getName().equals(method)) {
				Object last = a[a.length - 1];
				got.set(last instanceof List ? new ArrayList<Object>((List<?>) last) : last); // the dao reuses its list
			}
			return null;
		})));
		await(() -> got.get() != null);
		return got.get();
	}

	/** The game's save-file service (AIDL): the engine running as the game. */
	private class GameSide extends AIDLSaveFileController.Stub {

		final SaveFileController engine = SaveFileController.getDefaultController();
		final Context game = new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return GAME;
			}
		};

		public void pack(SaveFile saveFile, AIDLEncodeListener listener) {
			engine.pack(saveFile, game, forward(SaveFileEncodelistener.class, AIDLEncodeListener.class, listener));
		}

		public void unpack(SaveFile saveFile, AIDLDecodeListener listener) {
			engine.unpack(saveFile, game, forward(SaveFileDecodelistener.class, AIDLDecodeListener.class, listener));
		}

		public void cancel() {
			engine.cancel();
		}
	}

	/** Passes each engine event to the AIDL listener's method of that name. */
	private static <T> T forward(Class<T> type, Class<?> remoteType, Object remote) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			String name = m.getName().equals("onDecodeComplete") ? "onComplete" : m.getName();
			for (java.lang.reflect.Method target : remoteType.getMethods()) {
				if (target.getName().equals(name)) {
					return target.invoke(remote, a);
				}
			}
			return null; // onLoadConfig stays in the game
		}));
	}

	private static void click(View view) {
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Runs the main looper and the app's started services (the download) until the condition holds. */
	private void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("not in time", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
				ServiceInfo info = app.getPackageManager().resolveService(intent, 0).serviceInfo;
				if (info.packageName.equals(app.getPackageName())) { // the game's service is bound, not run
					Robolectric.buildService(Class.forName(info.name).asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
				}
			}
			Thread.sleep(5);
		}
	}

	private static void write(String path, byte[] content) throws Exception {
		File file = new File(DATA, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		file.delete();
	}

	private static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}
}
