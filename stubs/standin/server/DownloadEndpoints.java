/*
 * Part of the stand-in for the app's own servers: serves the files kept under the data folder for
 * the app's downloaders, with HEAD and byte ranges (Range: bytes=start-[end]) so a download can
 * resume. A file is fetched as /files/download?name=<path under the data folder>, and an app the
 * home tiles fetch as /apps/<file> (kept under the data folder's apps/).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class DownloadEndpoints extends Endpoints {

	public DownloadEndpoints() {
		on("/files/download", call -> serveKept(call, call.param("name")));
		// the home tiles' app downloads: /apps/<file>, kept as <data folder>/apps/<file>
		on("/apps/", call -> serveKept(call, call.path().substring(1)));
	}

	/** Sends the file kept under the data folder at this path, or 404. */
	private static void serveKept(Call call, String name) throws IOException {
		File file = name == null ? null : new File(call.dataDir(), name);
		if (file == null || !file.isFile()
				|| !file.getCanonicalPath().startsWith(call.dataDir().getCanonicalPath() + File.separator)) {
			call.status(404, "no file " + name);
		} else {
			serve(call, file);
		}
	}

	/** Sends the file, or the range the request asks for (206), or 416 for a range past its end. */
	public static void serve(Call call, File file) throws IOException {
		HttpExchange exchange = call.exchange();
		long size = file.length();
		long start = 0;
		long end = size - 1;
		int status = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] parts = range.substring(6).split("-", -1);
			start = Long.parseLong(parts[0].trim());
			if (parts.length > 1 && !parts[1].trim().isEmpty()) {
				end = Math.min(end, Long.parseLong(parts[1].trim()));
			}
			if (start >= size || start > end) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
				call.status(416, "range not satisfiable");
				return;
			}
			status = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
		}
		long length = end - start + 1;
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		if ("HEAD".equals(call.method())) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		exchange.sendResponseHeaders(status, length);
		try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
			in.seek(start);
			byte[] buf = new byte[8192];
			while (length > 0) {
				int n = in.read(buf, 0, (int) Math.min(buf.length, length));
				if (n < 0) {
					break;
				}
				out.write(buf, 0, n);
				length -= n;
			}
		}
	}
}
