package com.jaldara.gamehelper.savefile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.inject.AIDLDecodeListener;
import com.inject.AIDLEncodeListener;
import com.inject.AIDLSaveFileController;
import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.ControllerFactory;
import com.jaldara.gamehelper.savefile.PackageMemCache;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.fragment.ShareFragmentV2;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.manager.DownloadManagerImpl;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.model.SaveFileController;
import com.jaldara.lib.savefile.model.SaveFileDecodelistener;
import com.jaldara.lib.savefile.model.SaveFileEncodelistener;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.db.SaveFileDatabaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.server.StandInServerRule;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/** The save-file hub: back up and upload from the share list, and search, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SaveFileHubTest {

	private static final String GAME = "com.example.cavegame";
	private static final File DATA = new File("/data/data/" + GAME);

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		setStatic(DownloadManagerImpl.class, "INSTANCE", null);
		setStatic(Session.class, "__instance", null);
		setStatic(MzwAccountManager.class, "INSTANCE", null);
		PackageMemCache.isLoaded.set(false);
		for (String name : new String[] { "saveFileController", "saveFileDao" }) {
			Field field = ControllerFactory.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(ControllerFactory.getInstance(), null);
		}
		installGame();
	}

	@After
	public void tearDown() {
		MzwAccountManager.getInstance().logout(app);
		if (SaveFileDatabaseHelper.getInstance() != null) {
			SaveFileDatabaseHelper.getInstance().close();
		}
		deleteTree(DATA);
		new File("/data/data").delete();
		new File("/data").delete();
	}

	@Test
	public void backingUpAGameFromTheShareListUploadsItsSave() throws Exception {
		User user = new User();
		user.setUserid(7);
		user.setUsername("alice");
		user.setMail("alice@example.org");
		MzwAccountManager.getInstance().saveUser(app, user, null);
		Files.createDirectories(new File(DATA, "files").toPath());
		Files.write(new File(DATA, "files/save.dat").toPath(), "level 7".getBytes("UTF-8"));
		SaveFileActivity hub = Robolectric.buildActivity(SaveFileActivity.class).setup().get();
		final ShareFragmentV2 share = (ShareFragmentV2) hub.currentFragment;
		await(() -> share.getmList().size() == 1);
		ListView list = (ListView) share.getView().findViewById(R.id.data_list);
		SectionedBaseAdapter adapter = (SectionedBaseAdapter) list.getAdapter();
		assertEquals(1, adapter.getSectionCount());

		// row 0 is the section header, row 1 the game
		list.getOnItemClickListener().onItemClick(list, null, 1, 1);
		final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Cave Game", ((TextView) dialog.findViewById(R.id.et_title)).getText().toString());
		dialog.findViewById(android.R.id.button1).performClick();
		final TextView progress = (TextView) dialog.findViewById(R.id.tv_backup_progress);
		await(() -> hub.getString(R.string.upload_progress_finish).equals(progress.getText().toString()));

		File[] kept = new File(server.dataDir(), "savefile").listFiles((d, n) -> n.endsWith(".properties"));
		assertEquals(1, kept.length);
		Properties p = load(kept[0]);
		assertEquals(GAME, p.getProperty("packageName"));
		assertEquals("Cave Game", p.getProperty("title"));
		assertEquals("7", p.getProperty("uid"));
		assertTrue(new File(kept[0].getParentFile(), p.getProperty("id") + ".gsv").length() > 0);
		// the uploaded game moves to the backed-up section
		assertEquals(2, adapter.getSectionCount());
	}

	@Test
	public void searchListsTheSavesTheServerFinds() throws Exception {
		Properties p = new Properties();
		p.setProperty("id", "1");
		p.setProperty("title", "Cave level 7");
		p.setProperty("appName", "Cave Game");
		p.setProperty("packageName", GAME);
		p.setProperty("versionCode", "3");
		p.setProperty("author", "alice");
		p.setProperty("dateTimeMillis", String.valueOf(System.currentTimeMillis()));
		File dir = new File(server.dataDir(), "savefile");
		dir.mkdirs();
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "1.properties")), StandardCharsets.UTF_8)) {
			p.store(w, null);
		}
		SaveFileActivity hub = Robolectric.buildActivity(SaveFileActivity.class).setup().get();

		hub.search("cave");
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = (ListView) hub.currentFragment.getView().findViewById(R.id.data_list);
		await(() -> list.getAdapter().getCount() > 1);
		SaveFile found = (SaveFile) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
		assertEquals("Cave level 7", found.getTitle());
		assertEquals(hub.getString(R.string.searchResult, 1),
				((TextView) hub.currentFragment.getView().findViewById(R.id.title_tag)).getText().toString());
	}

	/** Runs the main looper until the condition holds. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The game, installed with its own save-file service (so the backup runs without root). */
	private void installGame() {
		PackageInfo info = new PackageInfo();
		info.packageName = GAME;
		info.versionCode = 3;
		info.versionName = "1.3";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = GAME;
		info.applicationInfo.sourceDir = "/data/app/" + GAME + ".apk";
		info.applicationInfo.nonLocalizedLabel = "Cave Game";
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName service = new ComponentName(GAME, GAME + ".SaveFileService");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("action." + GAME + ".mzwservice"));
		shadowOf(app).setComponentNameAndServiceForBindService(service, new GameSide());
	}

	/** The game's side of the AIDL service: the save-file engine running in the game. */
	private class GameSide extends AIDLSaveFileController.Stub {

		final SaveFileController engine = SaveFileController.getDefaultController();
		final Context game = new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return GAME;
			}
		};

		@Override
		public void pack(SaveFile saveFile, AIDLEncodeListener listener) {
			engine.pack(saveFile, game, forward(SaveFileEncodelistener.class, AIDLEncodeListener.class, listener));
		}

		@Override
		public void unpack(SaveFile saveFile, AIDLDecodeListener listener) {
			engine.unpack(saveFile, game, forward(SaveFileDecodelistener.class, AIDLDecodeListener.class, listener));
		}

		@Override
		public void cancel() {
			engine.cancel();
		}
	}

	private static <T> T forward(Class<T> type, final Class<?> remoteType, final Object remote) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String name = method.getName().equals("onDecodeComplete") ? "onComplete" : method.getName();
				for (Method target : remoteType.getMethods()) {
					if (target.getName().equals(name)) {
						return target.invoke(remote, args);
					}
				}
				return null;
			}
		}));
	}

	private static Properties load(File file) throws Exception {
		Properties p = new Properties();
		try (InputStreamReader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		return p;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		file.delete();
	}
}
