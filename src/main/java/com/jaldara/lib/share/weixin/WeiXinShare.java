/*
 * Builds web-page share requests and sends them through the IWXAPI SDK to one of two scenes.
 * Callers get the single instance from getInstance. They may then check haveWeiXin and
 * friendsVersionIsOK, build a Req with createReq and pass it to share. Every SDK call goes through
 * one IWXAPI held in wxApi, which is created lazily and registered with APP_ID on first use.
 */
package com.jaldara.lib.share.weixin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jaldara.lib.common.utils.SystemApiUtil;
import com.jaldara.lib.share.ShareManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX.Req;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.UnsupportedEncodingException;

public class WeiXinShare implements ShareManager<Req> {

    /**
     * Flag values that createReq accepts: friend selects the timeline scene and weixin selects the
     * session scene.
     */
    public static final int friend = 999;
    public static final int weixin = 888;

    private static final String APP_ID = "YOUR_WEIXIN_APP_ID".intern();
    private static final String weixinPackageName = "com.tencent.mm".intern();
    /**
     * Lowest value of getWXAppSupportAPI for which friendsVersionIsOK reports that timeline
     * sharing is available.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private IWXAPI wxApi;

    private WeiXinShare() {
    };

    public static WeiXinShare getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Synchronized so that concurrent first calls create and register only one IWXAPI. Later calls
     * ignore their context and return the instance built from the first one.
     */
    synchronized private IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
            wxApi.registerApp(APP_ID);
        }

        return wxApi;
    }

    private WXMediaMessage.IMediaObject createWXMediaObject(String weburl) {
        WXWebpageObject data = new WXWebpageObject();
        // A null or empty URL leaves webpageUrl unassigned.
        if (!TextUtils.isEmpty(weburl)) {
            StringBuffer weburlSB = new StringBuffer(weburl);
            data.webpageUrl = weburlSB.toString();
        }
        return data;
    }

    /**
     * Appends the current millisecond time to type, e.g. type "data" at millis 1234 gives
     * "data1234". A null type yields the time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : new StringBuilder(type).append(System.currentTimeMillis())
                        .toString();
    }

    public boolean haveWeiXin(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return SystemApiUtil.isAppInstall(packageManager, weixinPackageName);
    }

    public boolean friendsVersionIsOK(Context context) {
        IWXAPI wxApi = getWxApi(context);
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        return wxSdkVersion >= TIMELINE_SUPPORTED_VERSION;
    }

    /**
     * @param weburl
     *            url
     * @param message
     *            分享标题
     * @param descp
     *            分享描述
     * @param msgImageData
     *            分享图片
     * @param flag
     *            分享方式 WeiXinShare.friend or WeiXinShare.weixin
     */
    public Req createReq(String weburl, String message, String descp,
            byte[] msgImageData, int flag) {
        WXMediaMessage msg = new WXMediaMessage(createWXMediaObject(weburl));
        if (message != null) {
            try {
                // A title over 512 bytes in GB2312 is cut to 255 characters. For example, 300
                // two-byte characters are 600 bytes, so the title keeps its first 255 characters.
                // If the charset is unsupported, the title is used uncut.
                if (message.getBytes("GB2312").length > 512) {
                    message = message.substring(0, 255);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            msg.title = message;
        }

        if (descp != null) {
            try {
                // Same rule with larger limits: a description over 1024 GB2312 bytes is cut to 511
                // characters.
                if (descp.getBytes("GB2312").length > 1024) {
                    descp = descp.substring(0, 511);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            msg.description = descp;
        }

        if (msgImageData != null)
            msg.thumbData = msgImageData;
        Req req = new Req();
        req.transaction = buildTransaction("data");
        req.message = msg;
        // Any flag other than weixin or friend leaves scene as the Req constructor set it.
        switch (flag) {
        case weixin:
            req.scene = Req.WXSceneSession;
            break;
        case friend:
            req.scene = Req.WXSceneTimeline;
            break;

        default:
            break;
        }
        return req;
    }

    @Override
    public void share(Context context, Req data) {
        // Goes through getWxApi so sending works even when no earlier call created the API object.
        wxApi = getWxApi(context);
        wxApi.sendReq(data);
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static WeiXinShare instance = new WeiXinShare();
    }
}
