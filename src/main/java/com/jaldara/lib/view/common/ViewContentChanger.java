/*
 * Switches between registered pages, each a ViewContent keyed by the id of a selector view in the
 * root. A selector click or a changeView call dismisses the current page and deselects its
 * selector. It then initialises the new page and attaches its view to the container named by the
 * ViewChangable on first use, selects the new selector, shows the page and calls onChange.
 */
package com.jaldara.lib.view.common;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.jaldara.lib.view.ViewChangable;
import com.jaldara.lib.view.content.ViewContent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class ViewContentChanger implements View.OnClickListener {

    /**
     * 0 means no page is selected yet, and getSelected returns null then.
     */
    private int currentPageId;

    private HashMap<Integer, ViewContent> views = new HashMap<Integer, ViewContent>();

    private ViewChangable viewChangable;

    private View rootView;

    public ViewContentChanger(View rootView, ViewChangable viewChangable) {
        super();
        this.viewChangable = viewChangable;
        this.rootView = rootView;
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    public ViewContent getSelected() {
        return currentPageId != 0 ? views.get(currentPageId) : null;
    }

    public Collection<ViewContent> getContents() {
        return views.values();
    }

    public Set<Integer> getPageIds() {
        return views.keySet();
    }

    public boolean contains(int pageId) {
        return views.containsKey(pageId);
    }

    public void changeView(int pageId) {
        // Asking for the current page does nothing, so repeated clicks neither re-show it nor fire
        // onChange.
        if (pageId != currentPageId) {
            ViewContent c = views.get(currentPageId);
            if (c != null) {
                try {
                    View viewById = rootView.findViewById(currentPageId);
                    if (viewById != null) {
                        viewById.setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.dismiss();
            }
            // pageId must be registered through addView first, because the content is used without
            // a null check.
            ViewContent newContent = views.get(pageId);
            // The page view is created and attached only on its first show; later switches reuse
            // it through dismiss and show.
            if (!newContent.isInited()) {
                newContent.init();
                ((ViewGroup) rootView.findViewById(viewChangable.getContentViewId())).addView(newContent.getView());
            }
            try {
                View viewById = rootView.findViewById(pageId);
                if (viewById != null) {
                    viewById.setSelected(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            newContent.show();

            // 修改currentPageId
            currentPageId = pageId;


            viewChangable.onChange(rootView, currentPageId);
        }
    }

    public final void addView(int key, ViewContent value) {
        // A repeated key replaces the earlier content; the selector view, if present in the root,
        // gets this changer as its click listener.
        views.put(key, value);
        View viewById = rootView.findViewById(key);
        if (viewById != null) {
            viewById.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Example: with pages 1 and 2 and page 1 current, a click on view 2 selects view 2 and
        // deselects view 1, then changeView(2) dismisses page 1 and shows page 2.
        Set<Integer> keys = views.keySet();
        for (Integer key : keys) {
            if (key.equals(v.getId())) {
                View viewById = rootView.findViewById(key);
                if (viewById != null) {
                    viewById.setSelected(true);
                }
            } else {
                View viewById = rootView.findViewById(key);
                if (viewById != null) {
                    viewById.setSelected(false);
                }
            }
        }
        changeView(v.getId());

    }

    public HashMap<Integer, ViewContent> getViews() {
        return views;
    }

}
