/*
 * Holds the int resource ID of the main activity's menu.
 */
package com.jaldara.download;

public final class R$menu {
    public static final int activity_main = 2131689472;
}
