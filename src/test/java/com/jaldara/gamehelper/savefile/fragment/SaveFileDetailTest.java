package com.jaldara.gamehelper.savefile.fragment;

import static com.jaldara.testing.GameTestKit.await;
import static com.jaldara.testing.GameTestKit.call;
import static com.jaldara.testing.GameTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.config.BundleConstants;
import com.jaldara.gamehelper.savefile.ControllerFactory;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.act.SaveFileDetailActivity;
import com.jaldara.gamehelper.savefile.act.SaveFileManagerV2Activity;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.manager.DownloadStatus;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.accounts.userinfo.UserLoginActivity;
import com.jaldara.libs.dao.impl.GameSaveDao;
import com.jaldara.libs.dao.impl.ShareSaveFileDao;
import com.jaldara.libs.dao.impl.UpLoadGameSaveV2Dao;
import com.jaldara.libs.db.SaveFileDatabaseHelper;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.testing.GameTestKit;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServerRule;

/** The save-file detail and My saves screens, driven in Robolectric against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SaveFileDetailTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		GameTestKit.signApp(app);
		// Each test gets new storage and singletons, so uploads, sign-ins and saved backups from
		// one test do not show in the next.
		GameTestKit.freshStorageAndSingletons();
		// a click re-enables clicks by a post that a finished test's looper never ran
		GameTestKit.setField(butterknife.internal.DebouncingOnClickListener.class, null, "enabled", true);
		Session.initSession(app);
		// The detail screen's download button goes through this manager, so the tests wait until
		// it is ready.
		await(() -> Session.getInstance().getmDownloadManager().isInited());
	}

	@After
	public void tearDown() {
		// Closes the database helper so the next test's fresh storage opens a new database.
		SaveFileDatabaseHelper.getInstance().close();
	}

	@Test
	public void searchedSaveShowsItsDetailAndDownloads() throws Exception {
		SaveFile save = uploadAndFind("Dragons", false);
		DetailFragment detail = openDetail(save);
		// The header shows what uploadAndFind set: title "level 9", and version name "1.3" placed
		// in the savefile_version string.
		assertEquals("level 9", text(header(detail), R.id.title));
		assertEquals(app.getString(R.string.savefile_version, "1.3"), text(header(detail), R.id.version));
		// not shared yet: the comments' footer offers sharing
		await(() -> detail.canSendComment == 2);
		assertEquals(View.VISIBLE, detail.shareViewGroup.getVisibility());

		// After the download, the use buttons replace the download buttons, and the manager
		// reports the save as DOWNLOADED.
		click(detail.downloadView);
		await(() -> detail.useViews.getVisibility() == View.VISIBLE);
		assertEquals(DownloadStatus.DOWNLOADED, Session.getInstance().getmDownloadManager().getStatus(save));
		assertEquals(View.GONE, detail.downloadViews.getVisibility());
	}

	@Test
	public void aboutTabListsTheSavesOfTheSameGame() throws Exception {
		SaveFile save = uploadAndFind("Kart", false);
		// Two uploads for different games: Kart goes under com.example.kart and Darts under
		// com.example.darts.
		uploadAndFind("Darts", false);
		AboutDetailFragment about = (AboutDetailFragment) page(openDetail(save).getActivity(), R.id.mzw_detail_pager, 1);
		// Page 1 of Kart's detail screen must settle on exactly one entry, the Kart save, so the
		// Darts save is not listed.
		await(() -> about.saveFileAdapter.getCount() == 1);
		assertEquals(save.getId(), ((SaveFile) about.saveFileAdapter.getItem(0)).getId());
	}

	@Test
	public void commentSentIsListed() throws Exception {
		SaveFile save = uploadAndFind("Farm", true);
		signIn();
		DetailFragment detail = openDetail(save);
		// Once the save is shared and a user is signed in, the state settles at 3, not the 2 seen
		// for an unshared save.
		await(() -> detail.canSendComment == 3);
		assertEquals(0, detail.adapter.getCount());

		// Sends through the fragment's method directly, without typing into the comment box.
		detail.sendApi("nice save");
		await(() -> detail.adapter.getCount() == 1);
		// The header's comment count follows the new comment at once, showing 1.
		assertEquals(app.getString(R.string.comment_count, 1), ((TextView) header(detail).findViewById(R.id.comment)).getText().toString());

		// listed again when the screen is opened anew
		DetailFragment again = openDetail(save);
		await(() -> again.adapter.getCount() == 1);
		assertEquals("ann", ((com.jaldara.libs.bean.SaveFileComment) again.adapter.getItem(0)).getUserName());
		assertEquals("nice save", ((com.jaldara.libs.bean.SaveFileComment) again.adapter.getItem(0)).getDesc());
	}

	@Test
	public void sharedSaveIsHandedToTheSystemShareWithItsText() throws Exception {
		SaveFile save = uploadAndFind("Golf", true);
		DetailFragment detail = openDetail(save);
		click(detail.shareView);
		// The share click starts a chooser, and the actual ACTION_SEND intent travels in its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertNotNull(chooser);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(app.getString(com.jaldara.lib.R.string.mzw_share), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is savefile_share_content filled with the app name, the save's
		// description and its link.
		assertEquals(app.getString(R.string.savefile_share_content, "Golf", save.getDescription(), save.getBaiduUrl()),
				send.getStringExtra(Intent.EXTRA_TEXT));

		// a secure link is shared alike
		save.setBaiduUrl(save.getBaiduUrl().replace("http://", "https://"));
		// Opens a new detail screen, because openDetail passes the save as an intent extra and the
		// changed link only reaches a new screen.
		click(openDetail(save).shareView);
		send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(app.getString(R.string.savefile_share_content, "Golf", save.getDescription(), save.getBaiduUrl()),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void commentWithNobodySignedInOpensTheLoginScreen() throws Exception {
		SaveFile save = uploadAndFind("Chess", true);
		DetailFragment detail = openDetail(save);
		await(() -> detail.canSendComment == 3);

		// Nobody has signed in, so sending starts UserLoginActivity, and the comment list stays
		// empty.
		detail.sendApi("hello");
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, detail.adapter.getCount());
	}

	@Test
	public void mySavesListsTheLocalSaveAndDeletesIt() throws Exception {
		// A local backup file in the app's external files dir; the delete test checks that this
		// file is removed from disk too.
		File gsv = new File(app.getExternalFilesDir(null), "cavegame_1.gsv");
		Files.write(gsv.toPath(), new byte[] { 1, 2, 3 });
		SaveFile local = new SaveFile();
		local.setPackageName("com.example.cavegame");
		local.setAppName("Cave Game");
		local.setTitle("Level 7");
		local.setMd5("md5-local");
		local.setLocalPath(gsv.getPath());
		// Type -2 is the type both My saves tests give a locally stored backup.
		local.setType(-2);
		ControllerFactory.getInstance().getSaveFileDao().saveOrUpdateBackup(local);

		SaveFileManagerV2Activity activity = Robolectric.buildActivity(SaveFileManagerV2Activity.class).setup().get();
		LocalSaveFileFragment fragment = (LocalSaveFileFragment) page(activity, R.id.mzw_manager_pager, 0);
		await(() -> fragment.getmAdapter().getCount() == 1);
		// The local count label is mzw_manager_local_v2_num filled with the number of saves: 1
		// here, and 0 after the delete.
		assertEquals(app.getString(R.string.mzw_manager_local_v2_num, 1), activity.getLocalTv().getText().toString());
		assertEquals("Level 7", ((SaveFile) fragment.getmAdapter().getItem(0)).getTitle());

		// Clicks the header's right-hand button, ticks check_sign in a row view built by the
		// adapter, then presses delete.
		click(activity.findViewById(R.id.head_tv_right));
		ListView list = fragment.getListView();
		View row = list.getAdapter().getView(0, null, list);
		click(row.findViewById(R.id.check_sign));
		click(activity.findViewById(R.id.mzw_delete_backup));
		await(() -> fragment.getmAdapter().getCount() == 0);
		assertFalse(gsv.exists());
		assertEquals(app.getString(R.string.mzw_manager_local_v2_num, 0), activity.getLocalTv().getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mySavesRowsShowTheInstalledGamesOwnIconAndAnotherGamesCachedIcon() throws Exception {
		// Only cavegame is installed, with a red icon; both saves point at the same blue cached
		// icon file.
		GameTestKit.installGame(app, "com.example.cavegame", null, false);
		shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon("com.example.cavegame", new BitmapDrawable(app.getResources(), solid(Color.RED)));
		File cached = new File(app.getExternalFilesDir(null), "lake.png");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			solid(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		for (String game : new String[] { "cavegame", "lakegame" }) {
			SaveFile local = new SaveFile();
			local.setPackageName("com.example." + game);
			local.setTitle(game);
			local.setMd5("md5-" + game);
			local.setLocalPath(new File(app.getExternalFilesDir(null), game + ".gsv").getPath());
			local.setIconCachePath(cached.getPath());
			local.setType(-2);
			ControllerFactory.getInstance().getSaveFileDao().saveOrUpdateBackup(local);
		}

		SaveFileManagerV2Activity activity = Robolectric.buildActivity(SaveFileManagerV2Activity.class).setup().get();
		LocalSaveFileFragment fragment = (LocalSaveFileFragment) page(activity, R.id.mzw_manager_pager, 0);
		await(() -> fragment.getmAdapter().getCount() == 2);
		ListView list = fragment.getListView();
		HashMap<String, ImageView> icons = new HashMap<>();
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			icons.put(((SaveFile) list.getAdapter().getItem(i)).getTitle(), (ImageView) row.findViewById(R.id.savefile_icon_iv));
		}
		// cavegame must show its installed red icon rather than the cache, and lakegame the cached
		// blue one; colour gives 0 until a bitmap is shown, so the wait goes on until both icons
		// have loaded.
		await(() -> colour(icons.get("cavegame")) == Color.RED && colour(icons.get("lakegame")) == Color.BLUE);
	}

	private static Bitmap solid(int colour) {
		// An 8×8 bitmap in one colour, so any pixel tells its colour.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		return bitmap;
	}

	private static int colour(ImageView icon) {
		android.graphics.drawable.Drawable shown = icon.getDrawable();
		return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) : 0;
	}

	private DetailFragment openDetail(SaveFile save) throws Exception {
		// as SaveFileAdapter2 opens it from a search result
		save.setType(0);
		// The cast picks the Parcelable overload of putExtra.
		Intent intent = new Intent(app, SaveFileDetailActivity.class).putExtra(BundleConstants.detailPage, (android.os.Parcelable) save);
		SaveFileDetailActivity activity = Robolectric.buildActivity(SaveFileDetailActivity.class, intent).setup().get();
		return (DetailFragment) page(activity, R.id.mzw_detail_pager, 0);
	}

	/** The fragment the tab pager shows at this index. */
	private static Object page(android.app.Activity activity, int pagerId, int index) {
		return ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager) activity.findViewById(pagerId)).getAdapter()).getItem(index);
	}

	private void signIn() {
		User user = new User("ann", "pw");
		user.setUserid(42);
		// Stores user "ann" with id 42 as the signed-in account; the comment test expects this
		// name on the listed comment.
		MzwAccountManager.getInstance().saveUser(app, user, null);
	}

	/** Uploads a save as the share list does (and shares it), then finds it as search does. */
	private SaveFile uploadAndFind(String appName, boolean share) throws Exception {
		File file = new File(server.dataDir(), appName + ".gsv");
		Files.write(file.toPath(), new byte[5000]);
		File icon = new File(server.dataDir(), appName + ".png");
		Files.write(icon.toPath(), new byte[] { 1, 2, 3 });
		SaveFile sf = new SaveFile();
		sf.setLocalPath(file.getPath());
		sf.setIconCachePath(icon.getPath());
		// md5 and package are built from the app name, for example "Golf" gives md5-Golf and
		// com.example.golf, so each game's uploads stay apart.
		sf.setMd5("md5-" + appName);
		sf.setPackageName("com.example." + appName.toLowerCase());
		sf.setVersionCode(3);
		sf.setVersionName("1.3");
		sf.setAppName(appName);
		sf.setTitle("level 9");
		UpLoadGameSaveV2Dao up = new UpLoadGameSaveV2Dao(sf, null, null, new PostRequest(
				"http://upload.savegame.example/api/sf_upload_2.php", new HashMap<String, String>(), new HashMap<String, String>()));
		call(DataListener.class, "onComplete", l -> { up.setListener(l); up.first(true); });

		GameSaveDao search = new GameSaveDao(GameSaveDao.DaoAPI.SearchAPI, null, "http://api.savefile.example/api/sfv2/sf_search.php");
		search.setSearchAppName(appName);
		List<?> found = load(search, search::setListener);
		// The first search hit is taken as the save just uploaded; the server returns it with its
		// id, which sharing and openDetail need.
		SaveFile save = (SaveFile) found.get(0);
		if (share) {
			// Shares the uploaded save by its server id, then waits for the share call to
			// complete.
			ShareSaveFileDao dao = new ShareSaveFileDao(null, "http://api.savegame.example/api/sfv2/sf_share.php");
			dao.setId(save.getId());
			load(dao, dao::setListener);
		}
		return save;
	}

	private static List<?> load(com.jaldara.lib.datainterface.dao.AbstractItemDao dao, java.util.function.Consumer<SimpleHttpListener> setListener)
			throws Exception {
		// Sets a SimpleHttpListener on the DAO, fires its first request and returns the list that
		// call gets through onComplete.
		return (List<?>) call(SimpleHttpListener.class, "onComplete", l -> { setListener.accept(l); dao.first(true); });
	}

	/** The list's header: the save's own fields. */
	private static View header(DetailFragment detail) {
		// Position 0 of the comment list's adapter is the header, built here as a new view and not
		// taken from the screen.
		return detail.commentLv.getAdapter().getView(0, null, detail.commentLv);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
