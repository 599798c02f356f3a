/*
 * Binder stub that relays decode callbacks from a remote save-file service to a local listener.
 * Completion, error and cancel first unbind the service through the middleware and then notify the
 * listener, while progress passes straight through.
 */
package com.jaldara.libs.controller;

import com.inject.AIDLDecodeListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.model.SaveFileDecodelistener;

class SaveFileAIDLMiddleware$DecodeListener extends AIDLDecodeListener.Stub {

	public SaveFileAIDLMiddleware$DecodeListener(SaveFileAIDLMiddleware middleware, SaveFileDecodelistener listener){
		this.middleware=middleware;
		this.listener=listener;
	}
	
	private SaveFileDecodelistener listener;
	
	@Override
	public void onUnpacking(long total, long current)
			{
		listener.onUnpacking(total, current);
	}

	@Override
	public void onComplete(SaveFile saveFile) {
		// Unbinding comes first, so the connection is already released even if the listener
		// throws.
		middleware.release();
		listener.onDecodeComplete(saveFile);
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
