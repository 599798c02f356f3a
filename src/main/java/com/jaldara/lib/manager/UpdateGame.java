/*
 * Holds one installed package's version, label, signature digest and main OBB file for the update
 * request JSON.
 */
package com.jaldara.lib.manager;

class UpdateGame {
	public String packagename;
	public String version;
	public String title;
	public String signature;
	public int versioncode;
	public long mainSize;
	public String mainName;
	final UpdateManager manager;

	UpdateGame(UpdateManager updateManager) {
		this.manager = updateManager;
	}
}
