package com.jaldara.lib.savefile.model;

import android.content.Context;

import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.options.ModelOptions;

/**
 * Packs a game's data into a save file; progress and the result go to the listener, and the
 * controller carries the cancel and error flags.
 */
public interface SaveFileEncoder {

	/**
	 * Returns nothing; the result comes through listener.onComplete, and failures through onError
	 * or onCancel.
	 */
	public void encode(ModelOptions options, SaveFile saveFile, Context context, SaveFileEncodelistener listener, SaveFileController controller);
}
