// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXWebpageObject), which no registry
// serves: a web page link as a message's content.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
