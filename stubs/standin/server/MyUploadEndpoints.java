/*
 * Part of the stand-in for the app's own servers: the "my uploads" list of the save-file server
 * (My saves, MyUploadSaveFileV2Fragment). It answers from the saves SaveFileEndpoints keeps under
 * savefile/ in the data folder: those uploaded with this userid (and this package, when given),
 * newest first, a page (pagenum, pagesize) of them as saveFile beans.
 */
package standin.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MyUploadEndpoints extends Endpoints {

	private static final String[] FIELDS = { "id", "title", "description", "appName", "packageName", "versionName",
			"versionCode", "icon", "size", "md5", "author", "uid", "model", "baiduUrl", "downloadPath",
			"dateTimeMillis", "gameId", "gameAppId" };

	public MyUploadEndpoints() {
		on("/api/sfv2/sf_myupload.php", this::mine);
	}

	private void mine(Call call) throws IOException {
		String userid = call.param("userid");
		String pkg = call.param("packageName");
		List<Properties> found = new ArrayList<>();
		File[] files = new File(call.dataDir(), "savefile").listFiles((d, n) -> n.endsWith(".properties"));
		for (File f : files == null ? new File[0] : files) {
			Properties p = new Properties();
			try (Reader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
				p.load(in);
			}
			if (userid != null && userid.equals(p.getProperty("uid"))
					&& (pkg == null || pkg.equals(p.getProperty("packageName")))) {
				found.add(p);
			}
		}
		found.sort((a, b) -> Integer.compare(num(b.getProperty("id")), num(a.getProperty("id"))));
		int size = Math.max(1, num(call.param("pagesize"), 30));
		int from = Math.max(0, (num(call.param("pagenum"), 1) - 1) * size);
		List<Map<String, Object>> beans = new ArrayList<>();
		for (int i = from; i < found.size() && i < from + size; i++) {
			Map<String, Object> bean = new LinkedHashMap<>();
			for (String key : FIELDS) {
				bean.put(key, found.get(i).getProperty(key));
			}
			beans.add(bean);
		}
		call.xml(Xml.list("datas", found.size(), 1, "saveFile", beans));
	}

	private static int num(String s) {
		return num(s, 0);
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return def;
		}
	}
}
