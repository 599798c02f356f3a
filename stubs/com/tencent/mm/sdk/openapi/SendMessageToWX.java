// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.SendMessageToWX), which no registry
// serves: the request to share a message into a chat (session) or the moments feed (timeline).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
