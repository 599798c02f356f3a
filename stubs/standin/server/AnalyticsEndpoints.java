/*
 * Part of the stand-in for the app's own servers: the analytics server (HttpMethod BIND and
 * RECORD in com.altetix.sdk.analystic). Each accepted post, a JSON text, is kept as one line of
 * analytics/bind.jsonl (push token to player bindings) or analytics/record.jsonl (record batches)
 * under the data folder.
 */
package standin.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class AnalyticsEndpoints extends Endpoints {

	public AnalyticsEndpoints() {
		on("/analytics/bind", call -> keep(call, "bind.jsonl"));
		on("/analytics/record", call -> keep(call, "record.jsonl"));
	}

	/** The file a kind of post is kept in. */
	public static File file(File dataDir, String name) {
		return new File(new File(dataDir, "analytics"), name);
	}

	private static void keep(Call call, String name) throws IOException {
		String text = new String(call.body(), StandardCharsets.UTF_8).trim();
		if (text.isEmpty()) {
			call.status(400, "empty body");
			return;
		}
		File file = file(call.dataDir(), name);
		file.getParentFile().mkdirs();
		synchronized (AnalyticsEndpoints.class) {
			try (OutputStream out = new FileOutputStream(file, true)) {
				out.write((text.replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8));
			}
		}
		call.status(200, "ok");
	}
}
