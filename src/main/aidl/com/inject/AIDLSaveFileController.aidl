package com.inject;

import com.inject.AIDLDecodeListener;
import com.inject.AIDLEncodeListener;
import com.jaldara.lib.savefile.domain.SaveFile;

interface AIDLSaveFileController {

	void pack(in SaveFile saveFile, AIDLEncodeListener listener);

	void unpack(in SaveFile saveFile, AIDLDecodeListener listener);

	void cancel();
}
