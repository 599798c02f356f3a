package com.jaldara.lib.network;

import static com.jaldara.testing.GameTestKit.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.dao.ResultDao;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.libs.dao.impl.GameSaveDao;
import com.jaldara.libs.dao.impl.UpLoadGameSaveDao;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Call;
import standin.server.StandInServerRule;
import standin.server.Xml;

/** The network path (dao -> HttpManager -> handlers -> parser) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDaoTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void pagedGetReadsPagesCountAndCodeThenUsesTheHourCache() throws Exception {
		// Counts server hits, which tells a cached answer apart from a fresh one.
		AtomicInteger hits = new AtomicInteger();
		server.on("/sfv2/list.php", call -> {
			hits.incrementAndGet();
			int page = Integer.parseInt(call.param("pagenum"));
			List<Map<String, Object>> beans = new ArrayList<>();
			// Returns beans from index (page-1)*2 up to, but not including, min(page*2, 3). Page 1
			// gets 0 and 1, and page 2 gets only 2, out of 3 in all.
			for (int i = (page - 1) * 2; i < Math.min(page * 2, 3); i++) {
				beans.add(Collections.singletonMap("title", "save " + i));
			}
			// The 3 and 5 come back as the count and code that the listener prints, hence the 3/5
			// prefix.
			call.xml(Xml.list("datas", 3, 5, "saveFile", beans));
		});
		String url = "http://api.savefile.example/sfv2/list.php";
		GameSaveDao dao = new GameSaveDao(GameSaveDao.DaoAPI.HotAPI, null, url);
		dao.setPageSize(2);
		AtomicReference<String> got = new AtomicReference<>();
		dao.setListener(codeListener(got));

		dao.first();
		assertEquals("3/5:save 0,save 1", await(got));
		// 3 items at 2 per page round up to 2 pages.
		assertEquals(2, dao.getTotalPage());
		dao.next();
		assertEquals("3/5:save 2", await(got));
		assertEquals(2, hits.get());

		// a repeat within the hour reads the cached answer; an older file goes to the server again
		GameSaveDao again = new GameSaveDao(GameSaveDao.DaoAPI.HotAPI, null, url);
		again.setPageSize(2);
		again.setListener(codeListener(got));
		again.first();
		assertEquals("3/5:save 0,save 1", await(got));
		assertEquals(2, hits.get());
		// Ages the cache file to 61 minutes, past the hour, so after clear the first page is
		// fetched again and hits becomes 3.
		new File(again.getPath()).setLastModified(System.currentTimeMillis() - 61 * 60 * 1000L);
		again.clear();
		again.first();
		assertEquals("3/5:save 0,save 1", await(got));
		assertEquals(3, hits.get());
	}

	@Test
	public void postFormSendsParametersAndReadsTheResult() throws Exception {
		AtomicReference<Call> seen = new AtomicReference<>();
		server.on("/api/post.php", call -> {
			seen.set(call);
			call.xml(Xml.list("datas", 1, 0, "result", Collections.singletonList(Collections.singletonMap("code", 1))));
		});
		Map<String, String> params = new HashMap<>();
		// A space and an ampersand must survive form encoding and reach the server unchanged.
		params.put("title", "a b&c");
		UpLoadGameSaveDao dao = new UpLoadGameSaveDao(null,
				new PostRequest("http://api.savefile.example/api/post.php", params, null));
		Recorder rec = new Recorder();
		dao.setListener(rec);
		dao.first(true);

		ExecuteRequest done = (ExecuteRequest) await(rec.complete);
		assertEquals(1, ((Result) ((List<?>) done.getOutExtends("datas")).get(0)).getCode());
		assertEquals("POST", seen.get().method());
		assertEquals("a b&c", seen.get().param("title"));
		// The request adds a source parameter from MzwConfig that the caller never set.
		assertEquals(MzwConfig.SOURCE, seen.get().param("source"));
	}

	@Test
	public void multipartUploadSendsFileAndReportsProgress() throws Exception {
		AtomicReference<Call> seen = new AtomicReference<>();
		server.on("/api/upload.php", call -> {
			seen.set(call);
			call.xml(Xml.list("datas", 1, 0, "result", Collections.singletonList(Collections.singletonMap("code", 1))));
		});
		// 300 KB of patterned bytes, so the byte-for-byte comparison catches truncation or
		// reordering.
		byte[] data = new byte[300 * 1024];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 31);
		}
		File file = new File(server.dataDir(), "local.bin");
		Files.write(file.toPath(), data);
		Map<String, String> params = new HashMap<>();
		params.put("userid", "7");
		Map<String, PostRequest.PostContent> files = new HashMap<>();
		files.put("files", new PostRequest.PostContent("application/octet-stream", "save.zip", file.getPath()));
		UpLoadGameSaveDao dao = new UpLoadGameSaveDao(null,
				new PostRequest("http://upload.savegame.example/api/upload.php", params, files));
		Recorder rec = new Recorder();
		dao.setListener(rec);
		dao.first(true);

		await(rec.complete);
		Call.Upload upload = seen.get().uploads().get("files");
		assertEquals("save.zip", upload.filename);
		assertArrayEquals(data, upload.bytes);
		assertEquals("7", seen.get().param("userid"));
		// Progress must be reported more than once and end with current equal to total; that total
		// must exceed the file's 307200 bytes.
		assertTrue(rec.progressCalls.get() > 1);
		assertEquals(rec.lastTotal.get(), rec.lastCurrent.get());
		assertTrue(rec.lastTotal.get() > data.length);
	}

	@Test
	public void encodedAnswerIsDecoded() throws Exception {
		AtomicReference<Call> seen = new AtomicReference<>();
		server.on("/api/result.php", call -> {
			seen.set(call);
			// The server sends its answer encoded; the dao must decode it before parsing the
			// result bean.
			call.encodedXml(Xml.bean("result", map("code", 1, "errmsg", "done")));
		});
		ResultDao dao = new ResultDao(null, "http://api.game.example/api/result.php");
		Recorder rec = new Recorder();
		dao.setDatalistener(rec);
		// userid and pid are set on the dao, and the server must receive them as 7 and 3.
		dao.setUserId(7L);
		dao.setPid(3);
		dao.first(true);

		Result result = (Result) await(rec.complete);
		assertEquals(1, result.getCode());
		assertEquals("done", result.getErrmsg());
		// the values set on the dao go with the request
		assertEquals("7", seen.get().param("userid"));
		assertEquals("3", seen.get().param("pid"));
	}

	@Test
	public void httpErrorsMapToTheirCodes() throws Exception {
		// A 500 reply maps to API_SERVER_ERROR, and a path with no handler maps to API_NOT_USE.
		server.on("/api/broken.php", call -> call.status(500, "down"));
		assertEquals("error " + HttpError.API_SERVER_ERROR, errorOf("http://api.game.example/api/broken.php"));
		assertEquals("error " + HttpError.API_NOT_USE, errorOf("http://api.game.example/api/missing.php"));
	}

	/**
	 * Runs one GameSaveDao request to url and returns what the code listener recorded.
	 */
	private String errorOf(String url) throws Exception {
		GameSaveDao dao = new GameSaveDao(GameSaveDao.DaoAPI.HotAPI, null, url);
		AtomicReference<String> got = new AtomicReference<>();
		dao.setListener(codeListener(got));
		dao.first(true);
		return await(got);
	}

	/**
	 * Formats a completed page as count/code:title,title so that one string covers all three
	 * values; an error instead records "error" followed by the code.
	 */
	private static SimpleHttpCodeListener codeListener(AtomicReference<String> got) {
		return new SimpleHttpCodeListener() {
			public void onComplete(int count, int code, List datas) {
				StringBuilder sb = new StringBuilder(count + "/" + code + ":");
				for (Object o : datas) {
					// A comma goes before every title but the first, which is told by the builder
					// still ending in the colon.
					sb.append(sb.charAt(sb.length() - 1) == ':' ? "" : ",").append(((SaveFile) o).getTitle());
				}
				got.set(sb.toString());
			}

			public void onPrepare() {
			}

			public void onCompleting(int count, List datas) {
			}

			public void onComplete(int count, List datas) {
			}

			public void onError(int code, Throwable error, Object state) {
				got.set("error " + code);
			}

			public void onCancel() {
			}
		};
	}

	/**
	 * Builds a map from alternating key and value arguments; an odd count fails when reading the
	 * last key's value.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/**
	 * complete holds the finished data, or "error" followed by the code; the progress fields keep
	 * the number of callbacks and the last current and total reported.
	 */
	private static class Recorder implements DataListener {
		final AtomicReference<Object> complete = new AtomicReference<>();
		final AtomicInteger progressCalls = new AtomicInteger();
		final AtomicReference<Long> lastCurrent = new AtomicReference<>();
		final AtomicReference<Long> lastTotal = new AtomicReference<>();

		public void onPrepare() {
		}

		public void onProgress(long current, long total) {
			progressCalls.incrementAndGet();
			lastCurrent.set(current);
			lastTotal.set(total);
		}

		public void onError(int code, Throwable e, Object data) {
			complete.set("error " + code);
		}

		public void onCompleting(Object data) {
		}

		public void onComplete(Object data) {
			complete.set(data);
		}

		public void onCancel() {
		}
	}
}
