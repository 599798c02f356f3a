package com.jaldara.lib.utils.share.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.mm.sdk.openapi.SendMessageToWX.Req;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a link to WeChat: the request built for the moments feed, and no WeChat installed. */
@RunWith(RobolectricTestRunner.class)
public class WeiXinShareTest {

	@Test
	public void buildsTimelineRequestWithCutTitle() {
		StringBuilder title = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			title.append("标");
		}
		WeiXinShare share = WeiXinShare.getInstance();
		Req req = share.createReq("http://www.example.com/g", title.toString(), "about", null, WeiXinShare.friend);
		assertEquals(Req.WXSceneTimeline, req.scene);
		assertEquals(255, req.message.title.length());
		assertEquals("about", req.message.description);
		assertEquals("http://www.example.com/g", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertFalse(share.haveWeiXin(RuntimeEnvironment.getApplication()));
	}
}
