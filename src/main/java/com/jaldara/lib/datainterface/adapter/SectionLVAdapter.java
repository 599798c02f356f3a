/*
 * Adapts paged game items from an AbstractItemDao into a pinned-header list with up to two
 * sections. Data comes in through onLoaded, which appends each item of a batch to choiceList or
 * recommendList by its index flag, refreshes the list and hides the footer. Section count, section
 * sizes and header texts are all derived from those two lists. Scrolling to the footer calls
 * dao.next(), and the result comes back through onLoaded.
 */
package com.jaldara.lib.datainterface.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.network.HttpError;
import com.jaldara.lib.utils.OnLoadListener;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * Sectioned adapter for a PinnedHeaderListView. Each loaded item is sorted into one of two lists,
 * choice or recommend, and each non-empty list becomes one section. It uses the same footer paging
 * as ListViewAdapter. Its item views are null.
 */
public class SectionLVAdapter extends SectionedBaseAdapter implements OnScrollListener, OnLoadListener {

    AbstractItemDao mDao;
    private PinnedHeaderListView mSectionLV;

    private View mFooterLayoutView;
    private View mFooterLoading;
    private TextView mFooterRetry;
    private TextView mFooterLastItem;
    /**
     * Items whose index flag is 1 to 4, in load order across all pages.
     */
    private List choiceList;
    /**
     * Items with any other index flag, also appended across pages.
     */
    private List recommendList;

    public SectionLVAdapter(AbstractItemDao dao, PinnedHeaderListView sectionLV) {
        mDao = dao;
        mSectionLV = sectionLV;
        choiceList = new ArrayList();
        recommendList = new ArrayList();
        mSectionLV.setAdapter(this);

        mFooterLayoutView = LayoutInflater.from(mSectionLV.getContext()).inflate(R.layout.list_foot_view, null);
        mFooterLoading = mFooterLayoutView.findViewById(R.id.list_foot_view_loading);
        mFooterLastItem = (TextView) mFooterLayoutView.findViewById(R.id.list_foot_view_lastitem);
        mFooterRetry = (TextView) mFooterLayoutView.findViewById(R.id.list_foot_view_retry);
        mSectionLV.addFooterView(mFooterLayoutView);
        mFooterLayoutView.setVisibility(View.GONE);
    }

    @Override
    public Object getItem(int section, final int position) {
        return null;
    }

    @Override
    public long getItemId(int section, final int position) {
        return 0;
    }

    /**
     * Example: 3 choice and 0 recommend items give 1 section; 3 and 5 give 2; two empty lists give
     * 0.
     */
    @Override
    public int getSectionCount() {
        int sectionCount = 0;
        if (choiceList != null && choiceList.size() != 0) {
            sectionCount = 1;
        }
        if (recommendList != null && recommendList.size() != 0) {
            sectionCount += 1;
        }
        return sectionCount;
    }

    @Override
    public int getCountForSection(int section) {
        switch (section) {
            case 0:
                // Section 0 falls back to the recommend list when there are no choice items.
                // Example: choice 0 and recommend 5 gives section 0 five rows; choice 3 and
                // recommend 5 gives 3 rows here and 5 in section 1.
                return choiceList != null && choiceList.size() != 0 ? choiceList.size() : recommendList.size();
            case 1:
                return recommendList.size();
            default:
                return 0;
        }
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        return null;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        // The TextView casts below require the root of list_title_tag to be a TextView; a recycled
        // header gets its text set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mSectionLV.getContext()).inflate(R.layout.list_title_tag, null);
        }
        switch (section) {
            case 0:
                // Only one check applies. When both lists have items, section 0's header gets
                // the tag1 text.
                if (choiceList != null && choiceList.size() > 0) {
                    ((TextView) convertView).setText(mSectionLV.getContext().getString(R.string.mzw_section_list_tag1));
                } else if (recommendList != null && recommendList.size() > 0) {
                    ((TextView) convertView).setText(mSectionLV.getContext().getString(R.string.mzw_section_list_tag2));
                }

                break;
            case 1:
                if (recommendList != null && recommendList.size() > 0) {
                    ((TextView) convertView).setText(mSectionLV.getContext().getString(R.string.mzw_section_list_tag2));
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Here totalItemCount counts section header rows and the footer as well as items.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // The shown footer stops repeated next() calls until onLoaded hides it again.
            if (!mFooterLayoutView.isShown()) {
                showFooterLoadingView();
                mDao.next();
            }
        }
        // 最后一条
        if (totalItemCount == mDao.getTotalCount() && !mFooterLayoutView.isShown()) {
            showFooterLastItemView();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onLoaded(Object data, int page) {

        // data must be a list whose elements are all GameItem; otherwise the casts throw.
        List towerList = (ArrayList<GameItem>) data;

        for (final Object obj : towerList) {
            GameItem item = (GameItem) obj;

            // Example: flag 2 goes to choiceList; flag 0 or 5 goes to recommendList.
            if (item.getIndexflags() == 1 || item.getIndexflags() == 2 || item.getIndexflags() == 3 || item.getIndexflags() == 4) {
                choiceList.add(item);
            } else {
                recommendList.add(item);
            }
        }
        // Notifying after sorting lets the section counts read the updated lists.
        notifyDataSetChanged();
        mFooterLayoutView.setVisibility(View.GONE);
    }

    @Override
    public void onError(int errorCode) {
        // Codes listed in the server error dictionary get no retry footer; every other code does.
        if (!HttpError.httpServerErrorDict.containsKey(errorCode)) {
            showFooterRetryView();
        }
    }

    @Override
    public void onStart() {
        // Loading is only shown once more than 2 items are loaded, so the first page loads without
        // a footer.
        if (mDao.getCount() > 2) {
            showFooterLoadingView();
        }
    }

    private void showFooterLastItemView() {
        mFooterLayoutView.setVisibility(View.VISIBLE);
        mFooterLastItem.setVisibility(View.VISIBLE);
        mFooterLoading.setVisibility(View.GONE);
        mFooterRetry.setVisibility(View.GONE);
    }

    private void showFooterRetryView() {
        mFooterLayoutView.setVisibility(View.VISIBLE);
        mFooterLastItem.setVisibility(View.GONE);
        mFooterLoading.setVisibility(View.GONE);
        mFooterRetry.setVisibility(View.VISIBLE);
        // Each call replaces the tap listener; a tap marks the dao for refresh, then asks it for
        // the next page.
        mFooterRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDao.setRefresh(true);
                mDao.next(true);
            }
        });
    }

    /**
     * Sets all three children so only the loading indicator shows inside the visible footer.
     */
    private void showFooterLoadingView() {
        mFooterLayoutView.setVisibility(View.VISIBLE);
        mFooterLoading.setVisibility(View.VISIBLE);
        mFooterLastItem.setVisibility(View.GONE);
        mFooterRetry.setVisibility(View.GONE);
    }
}
