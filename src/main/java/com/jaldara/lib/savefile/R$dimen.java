/*
 * ID of one dimension resource, a compile-time int constant.
 */
package com.jaldara.lib.savefile;

public final class R$dimen {
    public static final int mzw_detail_header_height = 2131361811;
}
