/*
 * Empty encode listener the controller uses when pack receives a null listener; each callback is
 * final and does nothing.
 */
package com.jaldara.lib.savefile.model;

import com.jaldara.lib.savefile.domain.SaveFile;

final class DefaultEncodeListener implements SaveFileEncodelistener {

	@Override
	public final void onPacking(long sum, long value) {
	}

	@Override
	public final void onInitConfig() {
	}

	@Override
	public final void onComplete(SaveFile saveFile) {
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onError(int type) {
	}

}
