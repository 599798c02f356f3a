/*
 * ID of the single menu resource, a compile-time int constant.
 */
package com.jaldara.lib.savefile;

public final class R$menu {
    public static final int activity_main = 2131689472;
}
