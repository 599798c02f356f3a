package com.jaldara.lib.savefile.proguard;

/**
 * Turns a file name into the name stored in the archive, and back.
 */
public interface ProguardHandler {

	/**
	 * decode(encode(name)) must give name back for restored files to get their names.
	 */
	public String encode(String name);

	public String decode(String proguardName);
}
