package com.jaldara.lib.savefile.model;

import android.content.Context;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.options.ModelOptions;

import java.io.IOException;

/**
 * Restores a save file into the game's data, and reads a save file's configuration.
 */
public interface SaveFileDecoder {

	public void decode(ModelOptions options, SaveFile saveFile, Context context, SaveFileDecodelistener listener, SaveFileController controller);

	/**
	 * Unlike decode, it takes no listener or controller and returns the result directly, failing
	 * with IOException.
	 */
	public Configuration loadConfig(ModelOptions options, String filePath) throws IOException;
}
