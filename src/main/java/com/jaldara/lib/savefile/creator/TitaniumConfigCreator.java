/*
 * Implements ConfigurationCreator with a createConfig that reads none of its three arguments and
 * returns null.
 */
package com.jaldara.lib.savefile.creator;

import android.content.Context;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;

import java.util.HashMap;

public class TitaniumConfigCreator implements ConfigurationCreator {

	@Override
	public Configuration createConfig(SaveFile saveFile, Context ctx, HashMap params) {
		return null;
	}

}
