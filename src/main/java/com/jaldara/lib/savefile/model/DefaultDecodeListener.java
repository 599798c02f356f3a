/*
 * Empty decode listener that the controller puts in place when unpack receives a null listener, so
 * callbacks always have a target; every method is final and does nothing.
 */
package com.jaldara.lib.savefile.model;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;

final class DefaultDecodeListener implements SaveFileDecodelistener {

	@Override
	public final void onDecodeComplete(SaveFile saveFile) {
		
	}

	@Override
	public final void onLoadConfig(Configuration config) {
	}

	@Override
	public final void onUnpacking(long sum, long value) {
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onError(int type) {
	}

}
