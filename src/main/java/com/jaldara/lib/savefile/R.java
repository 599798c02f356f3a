package com.jaldara.lib.savefile;

public final class R {
    /**
     * Raw resource ids. Unlike the other fields, this one is assigned in a static block, so it is not
     * a compile-time constant and is not inlined into callers.
     */
    public static final class raw {
        public static final int busybox;

        static {
            busybox = 2131099648;
        }
    }
}
