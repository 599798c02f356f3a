/*
 * Part of the stand-in for the app's own servers: the save-file (.gsv) server that
 * libs/dao/impl and BackupDialogFactotry call. An upload (multipart .gsv with its icon) is kept
 * under savefile/ in the data folder as <id>.gsv, <id>.icon and <id>.properties (its fields), its
 * comments as savefile/<id>.comments/<n>.properties; the files are fetched back through
 * DownloadEndpoints (/files/download?name=savefile/<id>.gsv). Search by word, the list for one game
 * and a save's comments answer from what is kept; sharing a save opens it for comments.
 */
package standin.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

public class SaveFileEndpoints extends Endpoints {

	/** The salts of the signatures UpLoadGameSaveV2Dao and SaveFileSendCommentDao send. */
	static final String UPLOAD_SALT = "SECRET_SALT";
	static final String COMMENT_SALT = "YOUR_SECRET_SALT";

	/** Comment list codes (SaveFileComment.code): upload first, share first, open for comments. */
	static final int NOT_UPLOADED = 1, NOT_SHARED = 2, SHARED = 3;

	private static final Object LOCK = new Object();

	public SaveFileEndpoints() {
		on("/api/sf_upload_2.php", this::upload);
		on("/api/sfv2/sf_search.php", call -> {
			String word = call.param("search");
			if (word == null || word.trim().isEmpty()) {
				call.status(400, "search needs a word");
				return;
			}
			String w = word.trim().toLowerCase(Locale.ROOT);
			list(call, p -> contains(p, "appName", w) || contains(p, "title", w)
					|| contains(p, "description", w) || contains(p, "packageName", w));
		});
		on("/api/sfv2/sf_game.php", call -> {
			String pkg = call.param("packageName");
			list(call, p -> pkg != null && pkg.equals(p.getProperty("packageName")));
		});
		on("/api/sfv2/sf_commentList.php", this::comments);
		on("/api/sfv2/sf_sendcomment.php", this::sendComment);
		on("/api/sfv2/sf_share.php", call -> {
			synchronized (LOCK) {
				Properties p = save(call.dataDir(), call.param("id"));
				if (p == null) {
					result(call, 0, "no save file " + call.param("id"));
					return;
				}
				p.setProperty("shared", "true");
				store(p, new File(dir(call.dataDir()), p.getProperty("id") + ".properties"));
			}
			result(call, 1, null);
		});
	}

	private void upload(Call call) throws IOException {
		Call.Upload gsv = call.uploads().get("files");
		String userid = call.param("userid");
		String md5 = call.param("md5");
		Map<String, Object> answer = new LinkedHashMap<>();
		if (gsv == null || gsv.bytes.length == 0 || userid == null) {
			answer.put("code", 0);
			answer.put("errorMsg", "no save file sent");
		} else if (!md5(md5(userid + md5) + UPLOAD_SALT).equals(call.param("secret_key"))) {
			answer.put("code", 0);
			answer.put("errorMsg", "bad secret_key");
		} else {
			Properties p;
			synchronized (LOCK) {
				File dir = dir(call.dataDir());
				p = md5 == null ? null : find(call.dataDir(), s -> md5.equals(s.getProperty("md5")));
				if (p == null) {
					p = new Properties();
					String id = String.valueOf(nextId(dir));
					p.setProperty("id", id);
					Files.write(new File(dir, id + ".gsv").toPath(), gsv.bytes);
					Call.Upload icon = call.uploads().get("iconFiles");
					if (icon != null && icon.bytes.length > 0) {
						Files.write(new File(dir, id + ".icon").toPath(), icon.bytes);
						p.setProperty("icon", fileUrl(call, id + ".icon"));
					}
					p.setProperty("uid", userid);
					copy(call, p, "packageName", "packageName");
					copy(call, p, "versionName", "versionName");
					copy(call, p, "versionCode", "versionCode");
					copy(call, p, "appName", "appName");
					copy(call, p, "title", "title");
					copy(call, p, "descrption", "description");
					copy(call, p, "author", "author");
					copy(call, p, "authorEmail", "mail");
					if (md5 != null) {
						p.setProperty("md5", md5);
					}
					p.setProperty("model", (twiceEncoded(call, "brand") + " " + twiceEncoded(call, "model")).trim());
					p.setProperty("size", String.valueOf(gsv.bytes.length));
					p.setProperty("downloadPath", fileUrl(call, id + ".gsv"));
					// the link a share sends: the file itself
					p.setProperty("baiduUrl", p.getProperty("downloadPath"));
					p.setProperty("dateTimeMillis", String.valueOf(System.currentTimeMillis()));
					String pkg = call.param("packageName");
					p.setProperty("gameId", gameId(call.dataDir(), "gameId", s -> eq(s, "packageName", pkg)));
					String ver = call.param("versionCode");
					p.setProperty("gameAppId", gameId(call.dataDir(), "gameAppId",
							s -> eq(s, "packageName", pkg) && eq(s, "versionCode", ver)));
					p.setProperty("shared", "false");
					store(p, new File(dir, id + ".properties"));
				}
			}
			answer.put("code", 1);
			answer.put("id", p.getProperty("id"));
			answer.put("uid", p.getProperty("uid"));
			answer.put("baiduUrl", p.getProperty("baiduUrl"));
			answer.put("downloadPath", p.getProperty("downloadPath"));
			answer.put("icon", p.getProperty("icon"));
			answer.put("size", p.getProperty("size"));
			answer.put("gameId", p.getProperty("gameId"));
			answer.put("gameAppid", p.getProperty("gameAppId"));
		}
		call.xml(Xml.list("datas", 1, (Integer) answer.get("code"), "uploadResult", Collections.singletonList(answer)));
	}

	/** A page (pagenum, pagesize) of the saves that match, newest first, as saveFile beans. */
	private void list(Call call, Predicate<Properties> match) throws IOException {
		List<Properties> found = new ArrayList<>();
		synchronized (LOCK) {
			for (Properties p : all(call.dataDir())) {
				if (match.test(p)) {
					found.add(p);
				}
			}
		}
		List<Map<String, Object>> beans = new ArrayList<>();
		for (Properties p : page(call, found)) {
			Map<String, Object> bean = new LinkedHashMap<>();
			for (String key : new String[] { "id", "title", "description", "appName", "packageName", "versionName",
					"versionCode", "icon", "size", "md5", "author", "uid", "model", "baiduUrl", "downloadPath",
					"dateTimeMillis", "gameId", "gameAppId" }) {
				bean.put(key, p.getProperty(key));
			}
			beans.add(bean);
		}
		call.xml(Xml.list("datas", found.size(), 1, "saveFile", beans));
	}

	/**
	 * The comments of the save with this md5, newest first; each item also carries the save's
	 * fields and the code. A save not uploaded or not shared yet answers one item with code 1 or 2;
	 * a shared one without comments one item with code 3 and no commentId.
	 */
	private void comments(Call call) throws IOException {
		String md5 = call.param("md5");
		Properties save;
		List<Properties> comments = new ArrayList<>();
		synchronized (LOCK) {
			save = md5 == null ? null : find(call.dataDir(), s -> md5.equals(s.getProperty("md5")));
			if (save != null) {
				File[] files = commentDir(call.dataDir(), save.getProperty("id")).listFiles();
				for (File f : files == null ? new File[0] : files) {
					comments.add(load(f));
				}
			}
		}
		comments.sort((a, b) -> Integer.compare(num(b, "commentId"), num(a, "commentId")));
		int code = save == null ? NOT_UPLOADED : Boolean.parseBoolean(save.getProperty("shared")) ? SHARED : NOT_SHARED;
		List<Map<String, Object>> beans = new ArrayList<>();
		List<Properties> page = code == SHARED ? page(call, comments) : Collections.<Properties>emptyList();
		for (Properties c : page.isEmpty() ? Collections.singletonList(new Properties()) : page) {
			Map<String, Object> bean = new LinkedHashMap<>();
			bean.put("code", code);
			if (save != null) {
				for (String key : new String[] { "id", "baiduUrl", "downloadPath", "dateTimeMillis", "gameId", "gameAppId" }) {
					bean.put(key, save.getProperty(key));
				}
			}
			for (String key : new String[] { "commentId", "userName", "desc", "model", "date" }) {
				bean.put(key, c.getProperty(key));
			}
			beans.add(bean);
		}
		call.xml(Xml.list("datas", code == SHARED ? comments.size() : 0, code, "saveFileComment", beans));
	}

	/** Result code 1 sent, 2 refused (bad signature or save not shared), 3 no such save. */
	private void sendComment(Call call) throws IOException {
		String uid = call.param("uid");
		String id = call.param("id");
		String comment = call.param("comment");
		if (!md5(md5(uid + id + comment) + COMMENT_SALT).equals(call.param("secret_key"))) {
			result(call, 2, "bad secret_key");
			return;
		}
		synchronized (LOCK) {
			Properties save = save(call.dataDir(), id);
			if (save == null) {
				result(call, 3, "no save file " + id);
				return;
			}
			if (!Boolean.parseBoolean(save.getProperty("shared")) || comment == null || comment.isEmpty()) {
				result(call, 2, "save file not shared or comment empty");
				return;
			}
			File dir = commentDir(call.dataDir(), id);
			dir.mkdirs();
			Properties c = new Properties();
			String commentId = String.valueOf(nextId(dir));
			c.setProperty("commentId", commentId);
			c.setProperty("uid", uid);
			copy(call, c, "username", "userName");
			c.setProperty("desc", comment);
			c.setProperty("model", twiceEncoded(call, "device"));
			c.setProperty("date", String.valueOf(System.currentTimeMillis()));
			store(c, new File(dir, commentId + ".properties"));
		}
		result(call, 1, null);
	}

	private static void result(Call call, int code, String errmsg) throws IOException {
		Map<String, Object> bean = new LinkedHashMap<>();
		bean.put("code", code);
		bean.put("errmsg", errmsg);
		call.xml(Xml.list("datas", 1, code, "result", Collections.singletonList(bean)));
	}

	private static <T> List<T> page(Call call, List<T> all) {
		int size = intParam(call, "pagesize", 30);
		int from = Math.max(0, (intParam(call, "pagenum", 1) - 1) * size);
		return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
	}

	private static int intParam(Call call, String name, int def) {
		try {
			return Integer.parseInt(call.param(name));
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** A URL the app downloads the kept file from (DownloadEndpoints serves the data folder). */
	private static String fileUrl(Call call, String name) {
		return "http://" + call.host() + "/files/download?name=savefile/" + name;
	}

	/** The app URL-encodes some values itself (brand, model, device) before the form encodes them. */
	private static String twiceEncoded(Call call, String name) throws IOException {
		String v = call.param(name);
		return v == null ? "" : URLDecoder.decode(v, "UTF-8");
	}

	private static void copy(Call call, Properties p, String param, String key) {
		String v = call.param(param);
		if (v != null) {
			p.setProperty(key, v);
		}
	}

	private static boolean contains(Properties p, String key, String lowerWord) {
		String v = p.getProperty(key);
		return v != null && v.toLowerCase(Locale.ROOT).contains(lowerWord);
	}

	private static boolean eq(Properties p, String key, String value) {
		return value != null && value.equals(p.getProperty(key));
	}

	/** The id of a game (or game version) as earlier uploads of it got it, else a new one. */
	private static String gameId(File dataDir, String key, Predicate<Properties> same) throws IOException {
		Properties earlier = find(dataDir, same);
		if (earlier != null) {
			return earlier.getProperty(key);
		}
		int max = 0;
		for (Properties p : all(dataDir)) {
			max = Math.max(max, num(p, key));
		}
		return String.valueOf(max + 1);
	}

	private static File dir(File dataDir) {
		File dir = new File(dataDir, "savefile");
		dir.mkdirs();
		return dir;
	}

	private static File commentDir(File dataDir, String id) {
		return new File(dir(dataDir), id + ".comments");
	}

	/** The next number after the numbered files or folders in dir. */
	private static int nextId(File dir) {
		int max = 0;
		String[] names = dir.list();
		for (String n : names == null ? new String[0] : names) {
			try {
				max = Math.max(max, Integer.parseInt(n.substring(0, n.indexOf('.'))));
			} catch (RuntimeException e) {
				// not a numbered entry
			}
		}
		return max + 1;
	}

	/** Every kept save, newest first. */
	private static List<Properties> all(File dataDir) throws IOException {
		List<Properties> all = new ArrayList<>();
		File[] files = dir(dataDir).listFiles((d, n) -> n.endsWith(".properties"));
		for (File f : files == null ? new File[0] : files) {
			all.add(load(f));
		}
		all.sort((a, b) -> Integer.compare(num(b, "id"), num(a, "id")));
		return all;
	}

	private static Properties find(File dataDir, Predicate<Properties> match) throws IOException {
		for (Properties p : all(dataDir)) {
			if (match.test(p)) {
				return p;
			}
		}
		return null;
	}

	private static Properties save(File dataDir, String id) throws IOException {
		if (id == null || !id.matches("\\d+")) {
			return null;
		}
		File f = new File(dir(dataDir), id + ".properties");
		return f.isFile() ? load(f) : null;
	}

	private static int num(Properties p, String key) {
		try {
			return Integer.parseInt(p.getProperty(key));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Properties load(File f) throws IOException {
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
			p.load(in);
		}
		return p;
	}

	private static void store(Properties p, File f) throws IOException {
		try (Writer out = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
			p.store(out, null);
		}
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
