// Stand-in for the Tencent open API SDK (com.tencent.tauth.bean.UserInfo), which no registry serves:
// the answer of TencentOpenAPI.userInfo. The plain stand-in never gives one.
package com.tencent.tauth.bean;

public class UserInfo {

	private String nickName;
	private String icon_50;

	public String getNickName() {
		return nickName;
	}

	public String getIcon_50() {
		return icon_50;
	}
}
