package com.jaldara.libs.dao.impl;

import static com.jaldara.testing.GameTestKit.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.libs.bean.SaveFileComment;
import com.jaldara.libs.bean.UploadResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServerRule;

/** The save-file server calls, made through the DAOs as the screens make them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SaveFileServerTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void uploadedSaveIsFoundBySearchAndItsGameListAndDownloadsBack() throws Exception {
		byte[] gsv = bytes(70000);
		UploadResult dragons = upload(gsv, "md5-dragons", "com.example.dragons", "Dragon Keep");
		UploadResult farm = upload(bytes(100), "md5-farm", "com.example.farm", "Farm Days");
		assertEquals(1, dragons.getCode());
		assertNotEquals(dragons.getId(), farm.getId());
		assertNotEquals(dragons.getGameId(), farm.getGameId());

		// SearchFragment
		GameSaveDao search = new GameSaveDao(GameSaveDao.DaoAPI.SearchAPI, null,
				"http://api.savefile.example/api/sfv2/sf_search.php");
		search.setSearchAppName("dragon");
		List<?> found = load(search);
		assertEquals(1, found.size());
		SaveFile save = (SaveFile) found.get(0);
		assertEquals(dragons.getId(), save.getId());
		assertEquals("Dragon Keep", save.getAppName());
		assertEquals("md5-dragons", save.getMd5());
		assertEquals(gsv.length, save.getSize());

		// AboutDetailFragment: the list for one game
		GameSaveDao game = new GameSaveDao(GameSaveDao.DaoAPI.CategoryAPI, null,
				"http://api.gamevendor.example/api/sfv2/sf_game.php");
		game.setPackageName("com.example.farm");
		game.setVersionCode("3");
		game.setId(farm.getId());
		found = load(game);
		assertEquals(1, found.size());
		assertEquals(farm.getId(), ((SaveFile) found.get(0)).getId());

		// the download manager fetches save.getURL()
		assertEquals(dragons.getDownloadPath(), save.getURL());
		try (InputStream in = new URL(save.getURL()).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			assertArrayEquals(gsv, out.toByteArray());
		}
	}

	@Test
	public void commentsAskForUploadThenShareAndListWhatIsSent() throws Exception {
		assertEquals(1, comments("md5-never-uploaded").get(0).getCode());
		UploadResult up = upload(bytes(10), "md5-c", "com.example.chess", "Chess");
		SaveFileComment first = comments("md5-c").get(0);
		assertEquals(2, first.getCode());
		assertEquals(up.getId(), first.getId());

		// BackupDialogFactotry.excuteShare
		assertEquals(1, share(up.getId()).getCode());
		assertNotEquals(1, share("999").getCode());
		first = comments("md5-c").get(0);
		assertEquals(3, first.getCode());
		assertNull(first.getCommentId());

		// DetailFragment.sendApi
		User user = new User("ann", "pw");
		user.setUserid(42);
		AtomicReference<List<?>> got = new AtomicReference<>();
		SaveFileSendCommentDao send = new SaveFileSendCommentDao(null,
				new PostRequest("http://api.savefile.example/api/sfv2/sf_sendcomment.php", new HashMap<String, String>(), null),
				listener(got), user, up.getId());
		send.setContent("nice save");
		send.first(true);
		assertEquals(1, ((Result) await(got).get(0)).getCode());

		List<SaveFileComment> list = comments("md5-c");
		assertEquals(1, list.size());
		assertEquals(3, list.get(0).getCode());
		assertNotNull(list.get(0).getCommentId());
		assertEquals("nice save", list.get(0).getDesc());
		assertEquals("ann", list.get(0).getUserName());
		assertEquals(Build.MANUFACTURER + " " + Build.MODEL.toUpperCase(), list.get(0).getModel());
	}

	/** As BackupDialogFactotry.createUpLoadV2Dao and its UpLoadListener. */
	private UploadResult upload(byte[] gsv, String md5, String pkg, String appName) throws Exception {
		File file = new File(server.dataDir(), md5 + ".gsv");
		Files.write(file.toPath(), gsv);
		File icon = new File(server.dataDir(), md5 + ".png");
		Files.write(icon.toPath(), new byte[] { 1, 2, 3 });
		SaveFile sf = new SaveFile();
		sf.setLocalPath(file.getPath());
		sf.setIconCachePath(icon.getPath());
		sf.setMd5(md5);
		sf.setPackageName(pkg);
		sf.setVersionCode(3);
		sf.setAppName(appName);
		sf.setTitle("level 9");
		UpLoadGameSaveV2Dao dao = new UpLoadGameSaveV2Dao(sf, null, null, new PostRequest(
				"http://upload.savegame.example/api/sf_upload_2.php", new HashMap<String, String>(), new HashMap<String, String>()));
		AtomicReference<Object> done = new AtomicReference<>();
		dao.setListener(new DataListener() {
			public void onPrepare() {
			}

			public void onProgress(long current, long total) {
			}

			public void onError(int code, Throwable e, Object data) {
				done.set("error " + code);
			}

			public void onCompleting(Object data) {
			}

			public void onComplete(Object data) {
				done.set(data);
			}

			public void onCancel() {
			}
		});
		dao.first(true);
		Object data = await(done);
		return (UploadResult) ((List<?>) ((ExecuteRequest) data).getOutExtends("datas")).get(0);
	}

	/** As DetailFragment.doApi. */
	@SuppressWarnings("unchecked")
	private List<SaveFileComment> comments(String md5) throws Exception {
		SaveFileCommentDao dao = new SaveFileCommentDao(null, "http://api.savefile.example/api/sfv2/sf_commentList.php");
		AtomicReference<List<?>> got = new AtomicReference<>();
		dao.setHttpListener(listener(got));
		dao.setPageSize(10);
		dao.setId(md5);
		dao.first(true);
		return (List<SaveFileComment>) await(got);
	}

	private Result share(String id) throws Exception {
		ShareSaveFileDao dao = new ShareSaveFileDao(null, "http://api.savegame.example/api/sfv2/sf_share.php");
		AtomicReference<List<?>> got = new AtomicReference<>();
		dao.setListener(listener(got));
		dao.setId(id);
		dao.first(true);
		return (Result) await(got).get(0);
	}

	private List<?> load(GameSaveDao dao) throws Exception {
		AtomicReference<List<?>> got = new AtomicReference<>();
		dao.setListener(listener(got));
		dao.first();
		return await(got);
	}

	/** Keeps a copy of the items (the DAOs clear theirs after the call); an error fails the test. */
	private static SimpleHttpListener listener(AtomicReference<List<?>> got) {
		return new SimpleHttpListener() {
			public void onPrepare() {
			}

			public void onCompleting(int count, List datas) {
			}

			public void onComplete(int count, List datas) {
				got.set(new ArrayList<Object>(datas));
			}

			public void onError(int code, Throwable error, Object state) {
				throw new AssertionError("error " + code, error);
			}

			public void onCancel() {
			}
		};
	}

	private static byte[] bytes(int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			b[i] = (byte) (i * 13 + n);
		}
		return b;
	}
}
