package com.inject;

import com.jaldara.lib.savefile.domain.SaveFile;

interface AIDLEncodeListener {

	void onPacking(long current, long count);

	void onInitConfig();

	void onComplete(in SaveFile saveFile);

	void onError(int errorCode);

	void onCancel();
}
