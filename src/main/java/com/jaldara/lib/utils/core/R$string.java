/*
 * Holds the integer resource identifier for the application name string.
 */
package com.jaldara.lib.utils.core;

public final class R$string {
        public static final int app_name = 0x7f0d000e;
    }
