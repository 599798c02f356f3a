/*
 * Holds the launcher drawable's int resource ID for this package's code.
 */
package com.j256.ormlite;

public final class R$drawable {
    public static final int ic_launcher = 2130837528;
}
