/*
 * Holds int resource IDs for the two application theme styles.
 */
package com.j256.ormlite;

public final class R$style {
    public static final int AppBaseTheme = 2131623937;
    public static final int AppTheme = 2131623938;
}
