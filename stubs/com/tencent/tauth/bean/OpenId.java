// Stand-in for the Tencent open API SDK (com.tencent.tauth.bean.OpenId), which no registry serves:
// the answer of TencentOpenAPI.openid. The plain stand-in never gives one.
package com.tencent.tauth.bean;

public class OpenId {

	private String openId;

	public String getOpenId() {
		return openId;
	}
}
