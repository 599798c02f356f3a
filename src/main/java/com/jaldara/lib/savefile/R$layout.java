/*
 * IDs of three layout resources, as compile-time int constants for inflation.
 */
package com.jaldara.lib.savefile;

public final class R$layout {
    public static final int mzw_error = 2130903085;
    public static final int mzw_simple_dialog2 = 2130903123;
    public static final int pull_to_refresh_header = 2130903136;
}
