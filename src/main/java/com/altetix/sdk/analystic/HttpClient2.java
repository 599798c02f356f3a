/*
 * Posts one entity per call over a fresh HttpURLConnection to the address of the chosen
 * HttpMethod, sending the caller's headers. It then reads the whole answer so its text can go into
 * the exception. The status code, not the body, decides success, and the connection is dropped in
 * finally on every path.
 */
package com.altetix.sdk.analystic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Posts an entity to the server address of a call. HttpURLConnection takes the JVM's proxy
 * setting by itself. Any answer but 2xx, and any failure to get one, is an HttpException.
 */
public class HttpClient2 {

	/**
	 * Milliseconds, used both for connecting and for each read, so a silent server fails after
	 * about 15 seconds per stage.
	 */
	private static final int TIMEOUT = 15000;

	public static void send(HttpMethod method, HttpEntity entity, Map headers) throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(method.getUrl()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			for (Iterator iter = headers.entrySet().iterator(); iter.hasNext();) {
				Map.Entry header = (Map.Entry) iter.next();
				conn.setRequestProperty((String) header.getKey(), (String) header.getValue());
			}
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
			int code = conn.getResponseCode();
			// getInputStream throws for 4xx and 5xx, so those answers come from the error stream
			// instead; that stream may be null, and readAll then gives an empty text.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String answer = readAll(in);
			// A 3xx such as 304 also lands here and becomes an HttpException carrying its status
			// and answer text.
			if (code < 200 || code >= 300) {
				throw new HttpException(code, answer);
			}
		} catch (IOException e) {
			throw new HttpException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String readAll(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int r;
		while ((r = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, r);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
