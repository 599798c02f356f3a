/*
 * Caches the icon, name, version and action-label views of one game row in ShareAdapterV2.
 */
package com.jaldara.gamehelper.savefile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ShareAdapterV2$ViewHolder
{

    public ImageView appIcon;
    public TextView appNameTv;
    public TextView versionTv;
    public TextView opreteView;
}
