/*
 * Holds the integer resource identifier for the launcher icon drawable.
 */
package com.jaldara.lib.utils.core;

public final class R$drawable {
        public static final int ic_launcher = 0x7f020018;
    }
