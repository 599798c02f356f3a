/*
 * Sends web-page links to a WeChat chat or the timeline through the Tencent SDK. A caller checks
 * haveWeiXin and, for the timeline, friendsVersionIsOK, then builds a request with createReq and
 * passes it to share. The SDK handle is created once, lazily, and is reused by the version check
 * and by every send, since both go through getWxApi.
 */
package com.jaldara.lib.utils.share.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.jaldara.lib.utils.SystemApiUtil;
import com.jaldara.lib.utils.share.ShareManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX.Req;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMediaMessage.IMediaObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.UnsupportedEncodingException;

public class WeiXinShare implements ShareManager {

	private static final String APP_ID = "YOUR_WEIXIN_APP_ID".intern();

	/**
	 * Scene codes that createReq accepts; any other value leaves the request's scene as the SDK
	 * default.
	 */
	public static final int friend = 999;
	public static final int weixin = 888;

	private static final String weixinPackageName = "com.tencent.mm".intern();// 微信的包名
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	private static class SingletonHolder {
		static WeiXinShare instance = new WeiXinShare();
	}

	@Override
	public void share(Context context, Object req) {
		share(context, (Req) req);
	}

	WeiXinShare() {
	}

	public static WeiXinShare getInstance() {
		return SingletonHolder.instance;
	}

	private IWXAPI wxApi;

	/**
	 * Synchronized so that concurrent first calls create and register only one handle. The context
	 * from the first call is the one passed to the factory.
	 */
	private synchronized IWXAPI getWxApi(Context context) {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
			// 把appid注册到微信
			wxApi.registerApp(APP_ID);
		}
		return wxApi;
	}

	/**
	 * @param url
	 * @return WXMediaMessage.IMediaObject
	 */
	private IMediaObject createWXMediaObject(String url) {
		WXWebpageObject webpage = new WXWebpageObject();
		if (!TextUtils.isEmpty(url)) {
			webpage.webpageUrl = new StringBuffer(url).toString();
		}
		return webpage;
	}

	/**
	 * Appends the current millis to the type, so "data" at 1000 ms gives "data1000". A null type
	 * yields only the millis.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * @param context
	 * @return true表示有微信,false反之
	 */
	public boolean haveWeiXin(Context context) {
		return SystemApiUtil
				.isAppInstall(context.getPackageManager(), weixinPackageName);
	}

	/**
	 * 判断版本在微信朋友圈是否有ok
	 * 
	 * @param context
	 * @return
	 */
	public boolean friendsVersionIsOK(Context context) {
		// Compares the API level that the installed WeChat reports against the timeline threshold,
		// creating the SDK handle first if needed.
		return getWxApi(context).getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
	}

	/**
	 * 
	 * @param url要分享的链接
	 * @param title
	 *            标题
	 * @param description
	 *            描述
	 * @param thumbData
	 *            图片
	 * @param scene
	 *            场景，weixin表示微信，friend表示朋友圈,使用wxApi.getWXAppSupportAPI() >=
	 *            TIMELINE_SUPPORTED_VERSION来区分
	 * @return
	 */
	public Req createReq(String url, String title, String description,
			byte thumbData[], int scene) {
		IMediaObject com = createWXMediaObject(url);
		WXMediaMessage msg = new WXMediaMessage(com);
		if (title != null) {
			try {
				// Over 512 GB2312 bytes implies more than 256 characters, so cutting to 255 stays
				// in range. For example, a 300-character Chinese title (600 bytes) keeps its first
				// 255 characters.
				if (title.getBytes("GB2312").length > 512) {
					title = title.substring(0, 255);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			msg.title = title;
		}
		if (description != null) {
			try {
				// Same rule for the description: past 1024 bytes, only the first 511 characters
				// are kept.
				if (description.getBytes("GB2312").length > 1024) {
					description = description.substring(0, 511);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			msg.description = description;
		}
		if (thumbData != null) {
			msg.thumbData = thumbData;
		}

		Req req = new Req();
		// 用于区分唯一的请求，可以随便填
		req.transaction = buildTransaction("data");
		req.message = msg;
		switch (scene) {
		case weixin:
			req.scene = Req.WXSceneSession;// 微信
			break;
		case friend:
			req.scene = Req.WXSceneTimeline;// 朋友圈
			break;
		}
		return req;
	}

	public void share(Context context, Req req) {
		wxApi = getWxApi(context);
		wxApi.sendReq(req);
	}
}
