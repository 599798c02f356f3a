/*
 * Holds the single menu resource ID as an inlined compile-time constant.
 */
package com.jaldara.lib.datainterface;

public final class R$menu {
    /** 
     * 	各种菜单的id
     * 
     *  R.menu映射
    */
    public static final int activity_main = 2131689472;
}
