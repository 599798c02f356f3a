/*
 * Holds the Android resource ID of a single menu definition for inflation.
 */
package com.jaldara.lib.manager;

public final class R$menu {
        public static final int activity_main=0x7f0f0000;
    }
