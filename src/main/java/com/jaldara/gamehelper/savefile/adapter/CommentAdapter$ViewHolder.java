/*
 * Holds the five child views of one comment row, so a reused row does not have to look them up
 * again.
 */
package com.jaldara.gamehelper.savefile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentAdapter$ViewHolder
{

    public ImageView userIcon;
    public TextView usernameTv;
    public TextView contentTv;
    public TextView deviceTv;
    public TextView dateTv;
}
