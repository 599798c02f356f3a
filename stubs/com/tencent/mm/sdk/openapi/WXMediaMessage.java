// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXMediaMessage), which no registry
// serves: the shared message, its title, description and thumbnail, and its content object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
