/*
 * Logs every redirect target for the download thread, keeping the parent's redirect resolution and
 * returning its URI unchanged.
 */
package com.jaldara.lib.newdownload;

import android.util.Log;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 重定向处理：记录重定向后的地址
 * 
 */
class DownloadServerControlImpl$DownloadThread$1 extends
		DefaultRedirectHandler {

	final DownloadServerControlImpl$DownloadThread downloadThread;

	DownloadServerControlImpl$DownloadThread$1(
			DownloadServerControlImpl$DownloadThread thread) {
		super();

		downloadThread = thread;
	}

	public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
		// The parent resolves the target from the response's Location header; if that fails it
		// throws ProtocolException before anything is logged.
		URI redictoryUri = super.getLocationURI(response, context);
		Log.d("MZW_DRIVE_DOWNLOAD", "redictory:" + redictoryUri.toString());
		return redictoryUri;
	}

}
