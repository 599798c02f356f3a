/*
 * Callback that SimpleProgressDialog runs when the back key is pressed.
 */
package com.jaldara.libs.accounts.view;

public interface SimpleProgressDialog$CallBackforBackKey {
	public void extraOperate();
}
