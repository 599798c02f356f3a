/*
 * Part of the stand-in for the app's own servers: one request as an endpoint sees it (path, query,
 * form and multipart parameters, uploaded files, the data folder) and the ways to answer it.
 */
package standin.server;

import com.jaldara.lib.utils.core.security.Base;
import com.jaldara.lib.utils.core.security.SecurityUtils;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Call {

	/** One uploaded file part of a multipart request. */
	public static class Upload {
		public final String filename;
		public final String contentType;
		public final byte[] bytes;

		Upload(String filename, String contentType, byte[] bytes) {
			this.filename = filename;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	private final HttpExchange exchange;
	private final File dataDir;
	private final URI uri;
	private final Map<String, String> params = new LinkedHashMap<>();
	private final Map<String, Upload> uploads = new LinkedHashMap<>();
	private byte[] body;

	Call(HttpExchange exchange, File dataDir) throws IOException {
		this.exchange = exchange;
		this.dataDir = dataDir;
		this.uri = exchange.getRequestURI();
		parseQuery(uri.getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = this.body = readAll(exchange.getRequestBody());
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
		} else if (body.length > 0) {
			parseQuery(new String(body, StandardCharsets.UTF_8));
		}
	}

	public String method() {
		return exchange.getRequestMethod();
	}

	/** The path of the absolute-form request URI, e.g. /api/sfv2/sf_share.php. */
	public String path() {
		return uri.getPath();
	}

	/** The host the app addressed (absolute-form URI, else the Host header). */
	public String host() {
		return uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
	}

	/**
	 * Query, form and multipart text parameters, URL-decoded. An encoded {@code query} parameter
	 * (NetworkUtils.encodeParams) is opened and its parameters added.
	 */
	public Map<String, String> params() {
		return params;
	}

	public String param(String name) {
		return params.get(name);
	}

	/** The request body as sent (e.g. a JSON post). */
	public byte[] body() {
		return body;
	}

	public Map<String, Upload> uploads() {
		return uploads;
	}

	public File dataDir() {
		return dataDir;
	}

	/** The exchange itself, for request headers and answers the helpers above don't give. */
	public HttpExchange exchange() {
		return exchange;
	}

	/** Answers text/xml as XMLWorker reads it (see {@link Xml}). */
	public void xml(String xml) throws IOException {
		send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Answers text/xml encoded as NetworkUtils.decodeResponse opens it (SecurityUtils.encrypt, then
	 * Base.encode): the answer of every request whose handler decodes (the default).
	 */
	public void encodedXml(String xml) throws IOException {
		String body = Base.encode(SecurityUtils.encrypt(xml.getBytes(StandardCharsets.UTF_8)));
		send(exchange, 200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	public void answer(int status, String contentType, byte[] body) throws IOException {
		send(exchange, status, contentType, body);
	}

	/** A plain-text answer with this HTTP status (errors, 404). */
	public void status(int status, String text) throws IOException {
		send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private void parseQuery(String raw) throws IOException {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if ("query".equals(k)) {
				// NetworkUtils.encodeParams: plain "k=v&..." (values not URL-encoded), encrypted, Base
				parseQuery(new String(SecurityUtils.decrypt(Base.decode(v)), StandardCharsets.UTF_8));
			} else {
				params.put(k, v);
			}
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the boundary
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attribute(head, "name");
			String filename = attribute(head, "filename");
			if (filename != null) {
				String type = null;
				for (String line : head.split("\r\n")) {
					if (line.toLowerCase().startsWith("content-type:")) {
						type = line.substring(13).trim();
					}
				}
				uploads.put(name, new Upload(filename, type, content));
			} else {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attribute(String head, String name) {
		String key = " " + name + "=\"";
		int i = head.indexOf(key);
		if (i < 0) {
			key = ";" + name + "=\"";
			i = head.indexOf(key);
		}
		return i < 0 ? null : head.substring(i + key.length(), head.indexOf('"', i + key.length()));
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
