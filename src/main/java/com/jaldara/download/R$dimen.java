/*
 * Holds the int resource ID of the detail header height dimension.
 */
package com.jaldara.download;

public final class R$dimen {
    public static final int mzw_detail_header_height = 2131361811;
}
