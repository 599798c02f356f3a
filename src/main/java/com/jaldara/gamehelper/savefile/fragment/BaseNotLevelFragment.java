/*
 * Base for fragments that list locally stored save files through a LocalSaveFileController.
 * initData binds the views, gives DataView its loading, empty and content ids, creates the
 * adapter, asks the subclass for a controller, starts it and finally calls otherOperate. The
 * adapter is built before createController and otherOperate run, so subclass code in either can
 * use mAdapter.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.adapter.SaveFileAdapter2;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.lib.view.fragment.AbstractFragment;
import com.jaldara.libs.controller.LocalSaveFileController;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public abstract class BaseNotLevelFragment extends AbstractFragment{
    // 数据控制层
    protected DataView dataLayout;
    // 显示列表的
    protected ListView listView;

    protected TextView emptyView;

    protected LocalSaveFileController controller;

    protected SaveFileAdapter2 mAdapter;

    protected TextView titleTag;

    public ListView getListView() {
        return listView;
    }

    @Override
    protected void initView() {
        // Subclasses may inflate another layout, but it must hold every id looked up in initData.
        view = LayoutInflater.from(context).inflate(R.layout.frag_savefile_style, null);
    }

    public SaveFileAdapter2 getmAdapter() {
        return mAdapter;
    }

    public DataView getDataLayout() {
        return dataLayout;
    }

    public TextView getTitleTag() {
        return titleTag;
    }

    @Override
    protected void release() {
        // The null check covers release running before initData created the adapter.
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    public LocalSaveFileController getController() {
        return controller;
    }

    @Override
    protected void initData() {
        titleTag = (TextView) view.findViewById(R.id.titleTag);
        dataLayout = (DataView) view.findViewById(R.id.mzw_data_view_local);
        listView = (ListView) view.findViewById(R.id.mzw_data_content_local);
        emptyView = (TextView) view.findViewById(R.id.mzw_data_empty_local);

        dataLayout.setLoadingid(R.id.mzw_data_loading_local);
        dataLayout.setEmptyid(R.id.mzw_data_empty_local);
        dataLayout.setDataId(R.id.mzw_data_content_local);

        mAdapter = new SaveFileAdapter2(context);

        // A null controller is allowed and means nothing is loaded.
        controller = createController(dataLayout, getActivity());

        listView.setAdapter(mAdapter);

        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, mAdapter));

        if (controller != null) {
            controller.excute();
        }

        // Called last so subclasses see dataLayout, listView, emptyView and mAdapter ready.
        otherOperate();
    }

    abstract LocalSaveFileController createController(DataView dataView, Context context);

    abstract void otherOperate();

}
