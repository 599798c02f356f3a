/*
 * Binder stub that relays encode callbacks from the remote service to a local
 * SaveFileEncodelistener. Progress and config events pass straight through, while each terminal
 * callback releases the middleware's service binding before notifying the listener.
 */
package com.jaldara.libs.controller;

import com.inject.AIDLEncodeListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.model.SaveFileEncodelistener;

class SaveFileAIDLMiddleware$EncodeListener extends AIDLEncodeListener.Stub {

	private SaveFileEncodelistener listener;
	
	public SaveFileAIDLMiddleware$EncodeListener(SaveFileAIDLMiddleware middleware, SaveFileEncodelistener listener2) {
		this.middleware=middleware;
		listener=listener2;
	}

	@Override
	public void onPacking(long total, long current) {
		listener.onPacking(total, current);
	}

	@Override
	public void onInitConfig() {
		listener.onInitConfig();
	}

	@Override
	public void onComplete(SaveFile saveFile) {
		middleware.release();
		listener.onComplete(saveFile);
	}

	@Override
	public void onError(int errorCode) {
		middleware.release();
		listener.onError(errorCode);
	}

	@Override
	public void onCancel() {
		middleware.release();
		listener.onCancel();
	}

    final SaveFileAIDLMiddleware middleware;

}
