/*
 * Callbacks for one decode run: the configuration is loaded, unpacking progress is reported as
 * current over count, and the run ends in completion, cancellation or an int error code.
 */
package com.jaldara.lib.savefile.model;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;

/**
 * Events of one unpacking run.
 */
public interface SaveFileDecodelistener {

	public void onDecodeComplete(SaveFile saveFile);

	public void onLoadConfig(Configuration config);

	public void onUnpacking(long current, long count);

	public void onCancel();

	public void onError(int code);
}
