/*
 * Holds one dimension resource ID as an inlined compile-time constant.
 */
package com.jaldara.lib.datainterface;

public final class R$dimen {
    /** 
     * 	各控件的高度。
     * 
     *  R.dimen映射
    */
    /**  
	 * 	详情页，刷新用到的header高度
	*/
    public static final int mzw_detail_header_height = 2131361811;
}
