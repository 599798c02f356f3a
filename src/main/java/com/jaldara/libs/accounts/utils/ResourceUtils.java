/*
 * Sets up shared library state: it loads the network manager class by name, then initialises the
 * MzwConfig singleton with the given context and the SRC_MZW source.
 */
package com.jaldara.libs.accounts.utils;

import android.content.Context;

import com.jaldara.lib.config.MzwConfig;

public class ResourceUtils {

	public static void openSDKTAG(){
		IS_SDK=true;
	}
	public static boolean IS_SDK=false;
	
	private static boolean init=false;
	public static void initResources(Context context) {
		if (!init) {
			try {
				Class.forName("com.jaldara.lib.network.HttpManager");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			MzwConfig.getInstance().init(context, MzwConfig.SRC_MZW);
		}
	}
}
