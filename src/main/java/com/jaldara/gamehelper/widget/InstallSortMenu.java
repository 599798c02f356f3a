/*
 * Drives a four-row sort menu (category, time, size, name) shown inside a given view group and
 * applies the chosen order to one or two SortBaseAdapter instances. The constructor registers the
 * menu with the adapters. initMenuView must run next, because it looks up the rows and fills the
 * list that focusChoose, cleanFocus and the click handler walk. The chosen row is saved under the
 * "menu_key" preference and restored by initMenuView. Picking a row highlights it, hides the menu
 * and re-sorts both adapters.
 */
package com.jaldara.gamehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.installer.adapter.SortBaseAdapter;
import com.jaldara.lib.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class InstallSortMenu implements OnClickListener {

    private boolean isShown;
    private View contentView;
    private LinearLayout categoryLayout;
    private LinearLayout timeLayout;
    private LinearLayout sizeLayout;
    private LinearLayout nameLayout;
    /**
     * Holds the four row layouts in category, time, size, name order; it is null until
     * initMenuView runs.
     */
    private List lists;
    private Context context;
    private SortBaseAdapter adapter, adapter2;
    /**
     * Static, so it is shared by every instance in the process. Only the first initMenuView call
     * applies the sort restored from the preference; later menus only restore the highlight.
     */
    private static boolean firstSort = false;
    private int focusNum;
    private Dialog dialog;
    /**
     * adapter must not be null because it is used at once. adapter2 is optional, and every use of
     * it is null-checked.
     */
    public InstallSortMenu(Context context, ViewGroup contentView, SortBaseAdapter adapter, SortBaseAdapter adapter2) {
        this.context = context;
        this.contentView = contentView;
        this.adapter = adapter;
        this.adapter2 = adapter2;
        this.adapter.setMenuDialog(this);
        if (this.adapter2 != null) {
            this.adapter2.setMenuDialog(this);
        }
    }

    public void initMenuView() {
        categoryLayout = (LinearLayout) contentView.findViewById(R.id.category_layout);
        timeLayout = (LinearLayout) contentView.findViewById(R.id.time_layout);
        sizeLayout = (LinearLayout) contentView.findViewById(R.id.size_layout);
        nameLayout = (LinearLayout) contentView.findViewById(R.id.name_layout);

        categoryLayout.setOnClickListener(this);
        categoryLayout.setTag(1);
        timeLayout.setOnClickListener(this);
        timeLayout.setTag(2);
        sizeLayout.setOnClickListener(this);
        sizeLayout.setTag(3);
        nameLayout.setOnClickListener(this);
        nameLayout.setTag(4);
        lists = new ArrayList();
        lists.add(categoryLayout);
        lists.add(timeLayout);
        lists.add(sizeLayout);
        lists.add(nameLayout);
        // Defaults to 1 (category) when nothing is saved. A stored value outside 1 to 4 changes no
        // row and applies no sort.
        int menuKey = PreferencesUtils.loadPrefInt(context, "menu_key", 1);
        switch (menuKey) {
            case 1:
                // focusChoose hides the menu through setFocusEnable, so for any value from 1 to 4
                // the content view is gone after init.
                focusChoose(categoryLayout);
                if (!firstSort) {
                    adapter.sortForCategory();
                    if (adapter2 != null) adapter2.sortForCategory();
                    firstSort = true;
                }
                break;
            case 2:
                focusChoose(timeLayout);
                if (!firstSort) {
                    adapter.sortForTime();
                    if (adapter2 != null) adapter2.sortForTime();
                    firstSort = true;
                }
                break;
            case 3:
                focusChoose(sizeLayout);
                if (!firstSort) {
                    adapter.sortForSize();
                    if (adapter2 != null) adapter2.sortForSize();
                    firstSort = true;
                }

                break;
            case 4:
                focusChoose(nameLayout);
                if (!firstSort) {
                    adapter.sortForName();
                    if (adapter2 != null) adapter2.sortForName();
                    firstSort = true;
                }

                break;

            default:
                break;
        }

    }

    @SuppressWarnings("unchecked")
    public void focusChoose(ViewGroup viewGroup) {
        for (ViewGroup v : (List<ViewGroup>) lists) {
            if (v.equals(viewGroup)) {
                setFocusEnable(v);
            } else {
                setFocusDisable(v);
            }
        }

    }

    @SuppressWarnings("unchecked")
    public void cleanFocus() {
        for (ViewGroup v : (List<ViewGroup>) lists) {
            setFocusDisable(v);
        }
    }

    /**
     * Each row must have an ImageView at child 0 and a TextView at child 1, or the casts throw.
     * This method ends by calling dismiss, which is why any selection closes the menu.
     */
    public void setFocusEnable(ViewGroup viewGroup) {

        ImageView imageView = (ImageView) viewGroup.getChildAt(0);
        imageView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) viewGroup.getChildAt(1);
        textView.setTextColor(context.getResources().getColor(R.color.green1));
        dismiss();
    }

    public void setFocusDisable(ViewGroup viewGroup) {
        ImageView imageView = (ImageView) viewGroup.getChildAt(0);
        imageView.setVisibility(View.INVISIBLE);
        TextView textView = (TextView) viewGroup.getChildAt(1);
        textView.setTextColor(context.getResources().getColor(R.color.body_text_2));
    }

    /**
     * Tracks only calls to show and dismiss, not visibility changes made to the view elsewhere.
     */
    public boolean isShown() {
        return isShown;
    }

    public void show() {
        contentView.setVisibility(View.VISIBLE);
        isShown = true;
        // Only the first adapter is registered again here; adapter2 keeps the registration made in
        // the constructor.
        adapter.setMenuDialog(this);
    }

    public void dismiss() {
        contentView.setVisibility(View.GONE);
        isShown = false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The saved key matches the case number used by initMenuView;
        // for example, a tap on the time row stores 2, which restores the time highlight later.
        switch (v.getId()) {
            case R.id.category_layout:
                focusChoose(categoryLayout);
                adapter.sortForCategory();
                if (adapter2 != null) adapter2.sortForCategory();
                PreferencesUtils.savePrefInt(context, "menu_key", 1);
                break;
            case R.id.time_layout:
                focusChoose(timeLayout);
                adapter.sortForTime();
                if (adapter2 != null) adapter2.sortForTime();
                PreferencesUtils.savePrefInt(context, "menu_key", 2);
                break;
            case R.id.size_layout:
                focusChoose(sizeLayout);
                adapter.sortForSize();
                if (adapter2 != null) adapter2.sortForSize();
                PreferencesUtils.savePrefInt(context, "menu_key", 3);
                break;
            case R.id.name_layout:
                focusChoose(nameLayout);
                adapter.sortForName();
                if (adapter2 != null) adapter2.sortForName();
                PreferencesUtils.savePrefInt(context, "menu_key", 4);
                break;

            default:
                break;
        }
    }

    /**
     * Reports whether the content view itself has focus, not whether a row is highlighted.
     */
    public boolean hasFocus() {
        return contentView.hasFocus();
    }
}
