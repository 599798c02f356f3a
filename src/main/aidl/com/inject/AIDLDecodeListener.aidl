package com.inject;

import com.jaldara.lib.savefile.domain.SaveFile;

interface AIDLDecodeListener {

	void onUnpacking(long current, long count);

	void onComplete(in SaveFile saveFile);

	void onError(int errorCode);

	void onCancel();
}
