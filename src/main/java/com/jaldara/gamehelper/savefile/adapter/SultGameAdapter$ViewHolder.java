/*
 * Caches the icon, name and version views of one game row in SultGameAdapter.
 */
package com.jaldara.gamehelper.savefile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SultGameAdapter$ViewHolder
{

    public ImageView appIcon;
    public TextView appNameTv;
    public TextView versionTv;
}
