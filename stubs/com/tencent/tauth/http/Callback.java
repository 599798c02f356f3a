// Stand-in for the Tencent open API SDK (com.tencent.tauth.http.Callback), which no registry serves:
// the answer of an API call.
package com.tencent.tauth.http;

public interface Callback {

	void onSuccess(Object result);

	void onFail(int code, String message);

	void onCancel(int code);
}
