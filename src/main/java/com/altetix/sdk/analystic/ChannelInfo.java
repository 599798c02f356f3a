package com.altetix.sdk.analystic;

/**
 * The channel the app came from and the game server the player is on, as the records report them.
 * The app names neither, so each is null and the records leave it out.
 */
public class ChannelInfo {

	/**
	 * All four always return null; callers must take null as not reported.
	 */
	public static String getServerId() {
		return null;
	}

	public static String getServerName() {
		return null;
	}

	public static String getChannelId() {
		return null;
	}

	public static String getChannelName() {
		return null;
	}
}
