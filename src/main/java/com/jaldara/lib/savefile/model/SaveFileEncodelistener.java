/*
 * Callbacks for one encode run: config initialised, packing progress, then completion,
 * cancellation or an int error code.
 */
package com.jaldara.lib.savefile.model;

import com.jaldara.lib.savefile.domain.SaveFile;

/**
 * Events of one packing run.
 */
public interface SaveFileEncodelistener {

	public void onPacking(long current, long count);

	public void onInitConfig();

	public void onComplete(SaveFile saveFile);

	public void onCancel();

	public void onError(int code);
}
