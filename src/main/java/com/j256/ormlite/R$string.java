/*
 * Holds the int resource ID of the app name string.
 */
package com.j256.ormlite;

public final class R$string {
    public static final int app_name = 2131558414;
}
