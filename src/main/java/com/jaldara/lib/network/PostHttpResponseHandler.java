/*
 * Builds the HttpPost for a PostExecuteRequest. Form fields alone become a URL-encoded body, and
 * any files turn the body into a multipart entity wrapped in ProgressEntity. While the client
 * writes that body, ProgressEntity calls task.publish with the bytes written and the total.
 * processProgress then passes those two numbers to the request's listener as onProgress. Response
 * handling comes from EncyptGetHttpHandler.
 */
package com.jaldara.lib.network;

import com.jaldara.lib.network.PostRequest.PostContent;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * POST处理器：PostRequest的参数以表单提交，有文件时以multipart提交并报告上传进度；响应的处理同GET
 */
public class PostHttpResponseHandler extends EncyptGetHttpHandler {

	@Override
	public HttpUriRequest processRequest(ExecuteRequest operationRequest,
			final HttpAsyncTask task) {
		// Stays null if building fails before the HttpPost exists; any exception is printed, and
		// whatever was built so far is returned.
		HttpPost request = null;
		try {
			PostRequest postRequest = ((PostExecuteRequest) operationRequest).getPostRequest();
			request = new HttpPost(operationRequest.getUrl());
			uriRequest = request;
			Map params = postRequest.getPostParameter();
			Map binary = postRequest.getBinaryParameter();
			// An empty file map is handled like a null one, so the request goes out as a plain
			// form.
			if (binary != null && binary.size() > 0) {
				// A null boundary lets the library generate one; the charset applies to the text
				// parts.
				MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
						Charset.forName(NetworkConstants.CHARSET));
				if (params != null) {
					for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
						Map.Entry e = (Map.Entry) it.next();
						entity.addPart(String.valueOf(e.getKey()), new StringBody(String.valueOf(e.getValue()),
								Charset.forName(NetworkConstants.CHARSET)));
					}
				}
				for (Iterator it = binary.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					final PostContent content = (PostContent) e.getValue();
					// Overriding getFilename sends content.getFileName as the part's file name in
					// place of the local file's name.
					entity.addPart(String.valueOf(e.getKey()), new FileBody(new File(content.getPath()),
							content.getContentType()) {
						@Override
						public String getFilename() {
							return content.getFileName();
						}
					});
				}
				request.setEntity(new ProgressEntity(entity, task));
			} else {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				if (params != null) {
					for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
						Map.Entry e = (Map.Entry) it.next();
						// String.valueOf turns a null value into the text "null".
						pairs.add(new BasicNameValuePair(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
					}
				}
				request.setEntity(new UrlEncodedFormEntity(pairs, NetworkConstants.CHARSET));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	public void processProgress(ExecuteRequest operationRequest,
			Integer... values) {
		// values[0] is the bytes written and values[1] the total, in the order ProgressEntity
		// publishes them.
		operationRequest.getListener().onProgress(values[0], values[1]);
	}

	/**
	 * 写出请求体时按已写字节数发布进度(已写, 总数)
	 */
	private static class ProgressEntity extends HttpEntityWrapper {

		private final HttpAsyncTask task;

		ProgressEntity(HttpEntity entity, HttpAsyncTask task) {
			super(entity);
			this.task = task;
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			final long total = getContentLength();
			wrappedEntity.writeTo(new FilterOutputStream(out) {
				private long written;

				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					// Writing the chunk straight to the inner stream keeps FilterOutputStream from
					// splitting it into single-byte writes. One progress update goes out per
					// chunk, so two 4096-byte writes publish 4096 and then 8192.
					out.write(b, off, len);
					written += len;
					task.publish((int) written, (int) total);
				}

				@Override
				public void write(int b) throws IOException {
					// Single-byte writes are counted but publish nothing until the next chunk
					// write.
					out.write(b);
					written++;
				}
			});
		}
	}
}
