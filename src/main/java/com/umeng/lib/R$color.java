/*
 * One color resource ID as a compile-time constant, inlined into readers.
 */
package com.umeng.lib;

public final class R$color {
    public static final int tb_munion_item_force = 2131296322;

    public R$color() {
    }
}
