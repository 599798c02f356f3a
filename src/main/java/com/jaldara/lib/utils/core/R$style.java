/*
 * Holds integer resource identifiers for the base and application themes.
 */
package com.jaldara.lib.utils.core;

public final class R$style {
        public static final int AppBaseTheme = 0x7f0e0001;
        
        /** Application theme. */
        public static final int AppTheme = 0x7f0e0002;
    }
