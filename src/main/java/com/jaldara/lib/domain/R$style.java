package com.jaldara.lib.domain;

/**
 * Generated style resource ids; values must match the packaged resources.
 */
public final class R$style {
	/**
	 * The style resource AppBaseTheme in the application
	 */
	public static final int AppBaseTheme = 0x7f0e0001;

	/**
	 * The entire style definition for the style resource AppTheme in the application
	 */
	public static final int AppTheme = 0x7f0e0002;
}
