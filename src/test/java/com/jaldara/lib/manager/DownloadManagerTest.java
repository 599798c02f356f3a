package com.jaldara.lib.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.lib.manager.checker.CheckErrorStatus;
import com.jaldara.lib.manager.listener.DownloadWraperListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.libs.db.SaveFileDatabaseHelper;
import com.jaldara.testing.GameTestKit;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.server.DownloadEndpoints;
import standin.server.StandInServerRule;

/** Save-file downloads through DownloadManagerImpl as Session sets it up, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private Application app;
	private DownloadManager dm;
	/**
	 * The listener callbacks write to this list while the await conditions read it;
	 * CopyOnWriteArrayList lets a read iterate while a write happens.
	 */
	private final List<String> events = new CopyOnWriteArrayList<>();
	private final byte[] content = new byte[300 * 1024];

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < content.length; i++) {
			// The bytes depend on their position, so a chunk written to the wrong offset fails
			// assertArrayEquals.
			content[i] = (byte) (i * 31 + i / 977);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Gives the storage 100000 blocks, 50000 of them free and available, so a free-space check
		// has room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		dm = restart();
	}

	@After
	public void tearDown() {
		closeDatabase();
	}

	@Test
	public void fileDownloadsWithProgressAndStaysInHistoryAfterRestart() throws Exception {
		File file = new File(server.dataDir(), "saves/one.gsv");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		SaveFile item = saveFile("one", "http://dl.savefile.example/files/download?name=saves/one.gsv");

		dm.start(item);
		// Completion is read from the manager's status; the events are checked afterwards.
		await(() -> dm.getStatus(item) == DownloadStatus.DOWNLOADED);

		assertTrue(events.contains("progress"));
		assertTrue(events.contains("status:-9"));
		File saved = new File(item.getSavePath());
		assertTrue(saved.getName().endsWith(".gsv"));
		assertArrayEquals(content, Files.readAllBytes(saved.toPath()));

		// The download row must still be in the database: a new session lists the save as history
		// and as DOWNLOADED.
		DownloadManager again = restart();
		assertTrue(again.isHistoryItem(item));
		assertEquals(DownloadStatus.DOWNLOADED, again.getStatus(item));
	}

	@Test
	public void stoppedDownloadResumesWithRangeAndCancelRemovesIt() throws Exception {
		List<String> ranges = new CopyOnWriteArrayList<>();
		CountDownLatch release = new CountDownLatch(1);
		File file = new File(server.dataDir(), "slow.gsv");
		Files.write(file.toPath(), content);
		// the first answer sends half and then waits; a request with a range gets the real endpoint
		server.on("/slow.gsv", call -> {
			String range = call.exchange().getRequestHeaders().getFirst("Range");
			if (range != null) {
				ranges.add(range);
				DownloadEndpoints.serve(call, file);
				return;
			}
			// The declared length is the full content, but only the first half is written before
			// the handler blocks for up to 20 s.
			call.exchange().sendResponseHeaders(200, content.length);
			OutputStream out = call.exchange().getResponseBody();
			out.write(content, 0, content.length / 2);
			out.flush();
			try {
				release.await(20, TimeUnit.SECONDS);
				out.write(content, content.length / 2, content.length - content.length / 2);
				out.close();
			} catch (Exception e) {
				// the client went away
			}
		});
		SaveFile item = saveFile("slow", "http://dl.savefile.example/slow.gsv");

		dm.start(item);
		// The stop comes only after at least half the bytes are on disk, so a partial file is left
		// behind.
		await(() -> item.getSavePath() != null && new File(item.getSavePath()).length() >= content.length / 2);
		dm.stop(item);
		await(() -> events.contains("status:-4"));
		// Releases the blocked handler, which then finishes its write or fails because the client
		// has closed the connection.
		release.countDown();
		File saved = new File(item.getSavePath());
		long stoppedAt = saved.length();
		assertEquals(DownloadStatus.STOPED, dm.getStatus(item));
		assertTrue(stoppedAt > 0 && stoppedAt < content.length);

		dm.start(item);
		await(() -> dm.getStatus(item) == DownloadStatus.DOWNLOADED);
		// The resume asks for the bytes after those already on disk: if 153600 bytes (half of
		// 307200) were kept, the header is bytes=153600-.
		assertEquals("bytes=" + stoppedAt + "-", ranges.get(0));
		assertArrayEquals(content, Files.readAllBytes(saved.toPath()));

		// Cancel deletes the finished file and removes the save from this manager and from the
		// database, as a new session shows.
		dm.cancel(item);
		await(() -> !saved.exists());
		assertFalse(dm.isExists(item));
		assertFalse(restart().isExists(item));
	}

	@Test
	public void cancelWhileDownloadingRemovesTheFileAndTheRow() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		server.on("/hang.gsv", call -> {
			call.exchange().sendResponseHeaders(200, content.length);
			OutputStream out = call.exchange().getResponseBody();
			// Only 1024 bytes go out before the handler blocks, so the transfer is surely still
			// running when the test cancels.
			out.write(content, 0, 1024);
			out.flush();
			try {
				release.await(20, TimeUnit.SECONDS);
				out.write(content, 1024, content.length - 1024);
				out.close();
			} catch (Exception e) {
				// the client went away
			}
		});
		SaveFile item = saveFile("hang", "http://dl.savefile.example/hang.gsv");
		dm.start(item);
		// cancel only once the main thread has handled the start, as a user would
		await(() -> events.contains("status:-2") && item.getSavePath() != null
				&& new File(item.getSavePath()).length() > 0);

		dm.cancel(item);
		// Released after the cancel, so the handler stops waiting and the test thread is not held
		// up.
		release.countDown();
		await(() -> events.contains("status:-6") && !new File(item.getSavePath()).exists()
				&& dm.getStatus(item) == DownloadStatus.NULL);
		// After the cancel the status is NULL, and a new session does not know the save either.
		assertEquals(DownloadStatus.NULL, dm.getStatus(item));
		assertFalse(restart().isExists(item));
	}

	@Test
	public void checkerRefusalReachesTheListener() throws Exception {
		SaveFile item = saveFile("refused", "http://dl.savefile.example/files/download?name=none.gsv");

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		dm.start(item);
		// The refusal reaches onError with flag -6000 and the CheckErrorStatus ordinal as status
		// code, recorded as "error:flag:code".
		await(() -> events.contains("error:-6000:" + CheckErrorStatus.SDCARD_UNMOUNTED.ordinal()));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
		// With storage mounted again, no active network brings the NETWORK_DISABLE refusal.
		shadowOf(cm).setActiveNetworkInfo(null);
		dm.start(item);
		await(() -> events.contains("error:-6000:" + CheckErrorStatus.NETWORK_DISABLE.ordinal()));
		// Neither refused start leaves the save known to the manager.
		assertFalse(dm.isExists(item));
	}

	private SaveFile saveFile(String md5, String url) {
		SaveFile item = new SaveFile();
		item.setMd5(md5);
		item.setPackageName("com.example.game");
		item.setDownloadPath(url);
		// The expected size is the full content length.
		item.setSize(content.length);
		return item;
	}

	/** A new session over the same files, as after the app starts again. */
	private DownloadManager restart() throws Exception {
		// Closes the database before the singletons are cleared, so the new session opens it again
		// over the same files.
		closeDatabase();
		// Clears both static instances by reflection so initSession builds a new manager and not
		// the cached one.
		GameTestKit.setField(DownloadManagerImpl.class, null, "INSTANCE", null);
		GameTestKit.setField(Session.class, null, "__instance", null);
		Session.initSession(app);
		DownloadManager manager = Session.getInstance().getmDownloadManager();
		// Each new manager gets its own Recorder, and all of them write into the same events list.
		manager.registerWrapListener(new Recorder());
		await(manager::isInited);
		return manager;
	}

	private static void closeDatabase() {
		// Skips the close when no helper instance exists.
		if (SaveFileDatabaseHelper.getInstance() != null) {
			SaveFileDatabaseHelper.getInstance().close();
		}
	}

	/** Runs the main looper and the services the code starts until the condition holds. */
	private void await(BooleanSupplier condition) throws Exception {
		// If the wait times out, the failure message shows the events recorded so far.
		GameTestKit.await(condition, () -> "; events " + events);
	}

	/**
	 * Records only status changes by index, progress calls and errors; the other callbacks do
	 * nothing.
	 */
	private class Recorder implements DownloadWraperListener {
		@Override
		public void onDataChanged() {
		}

		@Override
		public void onChangeStatus(int index, ManagerBean bean) {
			events.add("status:" + index);
		}

		@Override
		public void onProgress(ManagerBean bean, long current, long flag, String p, String s) {
			events.add("progress");
		}

		@Override
		public void onVCodeCall(String ip, StringBuilder result) {
		}

		@Override
		public void onError(long id, int flag, int status_code, ManagerBean bean) {
			events.add("error:" + flag + ":" + status_code);
		}

		@Override
		public void onDriveChanged(ManagerBean bean) {
		}

		@Override
		public void onUrlLoaded(ManagerBean bean) {
		}
	}
}
