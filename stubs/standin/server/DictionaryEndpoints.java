/*
 * Part of the stand-in for the app's own servers: the game-data dictionary that GameDataDao loads.
 * The entries are kept in <data folder>/game_data_dic.txt, one a line, tab-separated: the time the
 * entry changed (seconds since 1970), package name, title, data paths (';' between them); empty
 * lines and lines starting with '#' are skipped. GET /mzwhelper/mzw_game_data_dic.php?time=T
 * answers, encoded, the entries changed after T.
 */
package standin.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DictionaryEndpoints extends Endpoints {

	public static final String FILE = "game_data_dic.txt";

	public DictionaryEndpoints() {
		on("/mzwhelper/mzw_game_data_dic.php", call -> {
			String time = call.param("time");
			long since = time == null || time.isEmpty() ? 0 : Long.parseLong(time.trim());
			List<Map<String, Object>> beans = new ArrayList<>();
			File file = new File(call.dataDir(), FILE);
			if (file.isFile()) {
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
					if (line.trim().isEmpty() || line.startsWith("#")) {
						continue;
					}
					String[] cols = line.split("\t", -1);
					if (Long.parseLong(cols[0].trim()) <= since) {
						continue;
					}
					Map<String, Object> bean = new LinkedHashMap<>();
					bean.put("packagename", cols[1]);
					bean.put("title", cols[2]);
					bean.put("datapaths", cols[3].isEmpty() ? new String[0] : cols[3].split(";"));
					beans.add(bean);
				}
			}
			call.encodedXml(Xml.list(null, beans.size(), 0, "gameDataDicItem", beans));
		});
	}
}
