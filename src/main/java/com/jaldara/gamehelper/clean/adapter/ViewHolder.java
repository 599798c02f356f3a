/*
 * Caches the widgets of one item_clean_choose row, stored as the row view's tag by
 * CleanChooseListAdapter.
 */
package com.jaldara.gamehelper.clean.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 项目viewfinder
 * 
 * 
 */
class ViewHolder {
    TextView size;
    TextView state;
    TextView title;
    ImageView icon;
    CheckBox check;
}
