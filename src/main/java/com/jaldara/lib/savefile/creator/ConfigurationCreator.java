/*
 * Contract for building a Configuration from a SaveFile, an Android Context and a raw HashMap of
 * extra parameters.
 */
package com.jaldara.lib.savefile.creator;

import android.content.Context;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;

import java.util.HashMap;

/**
 * @description 配置文件创建
 *
 */
public interface ConfigurationCreator {

	public Configuration createConfig(SaveFile saveFile,Context ctx, HashMap params);
}
