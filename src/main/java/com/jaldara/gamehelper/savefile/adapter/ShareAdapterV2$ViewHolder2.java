/*
 * Caches the single label view of a ShareAdapterV2 section header.
 */
package com.jaldara.gamehelper.savefile.adapter;

import android.widget.TextView;

public class ShareAdapterV2$ViewHolder2
{

    public TextView tagTv;
}
