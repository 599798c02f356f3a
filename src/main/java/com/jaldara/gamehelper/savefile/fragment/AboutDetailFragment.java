/*
 * Shows a paged network list of save files related to the SaveFile handed in, inside a DataView
 * that switches between loading, network error, server error, empty and list layouts. setData
 * binds the views, builds a hidden footer and the adapter, then createAndExcuteDao configures a
 * GameSaveDao with the save file's package name, version code and id and requests the first page.
 * HttpListenerImp receives the DAO callbacks and drives the footer: a spinner while a further page
 * loads, a "complete" text once everything is loaded, hidden otherwise. The retry button and the
 * scroll load-more listener both act on the same gameSaveDao field.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.listener.impl.SimpleOnScrollLoadMoreListener;
import com.jaldara.gamehelper.savefile.adapter.SaveFileAdapter2;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.libs.dao.impl.GameSaveDao;
import com.jaldara.libs.dao.impl.GameSaveDao.DaoAPI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 关于存档的
 */
public class AboutDetailFragment extends BaseDetailFragment {

    // 数据控制层
    DataView dataLayout;
    // 显示列表的
    ListView listView;

    View itemLoadingView;

    TextView completeFootView;

    GameSaveDao gameSaveDao;

    protected SaveFileAdapter2 saveFileAdapter;

    TextView titleTag;

    View footView;

    TextView loaddingTv;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_savefile_style_net;
    }


    @Override
    public void setData(SaveFile saveFile) {
        // The base class inflates view before initData calls setData, so these lookups find
        // children of the frag_savefile_style_net layout.
        dataLayout = (DataView) view.findViewById(R.id.dataLayout);
        listView = (ListView) view.findViewById(R.id.listView);
        titleTag = (TextView) view.findViewById(R.id.titleTag);
        if(titleTag != null) {
            titleTag.setText(R.string.mzw_search_suilt_notice);
        }
        //加载中的提示文字
        loaddingTv = (TextView) view.findViewById(R.id.loaddingTv);
        // Unlike titleTag this view is not null-checked, so the layout must contain loaddingTv.
        loaddingTv.setText(R.string.mzw_init_loadding);
        // Each id names the child layout DataView shows for one state; the data state shows the
        // list itself.
        dataLayout.setLoadingid(R.id.loadingLayout);
        dataLayout.setErrorId(R.id.errorLayout);
        dataLayout.setServerErrorId(R.id.serverErrorLayout);
        dataLayout.setEmptyid(R.id.empty);
        dataLayout.setDataId(R.id.listView);
        // 网络错误时显示重试按钮
        dataLayout.setShowRetry(true);
        // 重试按钮点击事件
        dataLayout.setRetryOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清空后重新加载第一页
                gameSaveDao.clear();
                gameSaveDao.first(true);

            }
        });

        // 添加底部加载更多布局
        footView = LayoutInflater.from(context).inflate(R.layout.mzw_item_loading, null);
        completeFootView = (TextView) footView.findViewById(R.id.launcher_loading_tv);

        itemLoadingView = footView.findViewById(R.id.loopView);

        // All three start hidden; the listener callbacks alone decide when the footer and which of
        // its parts become visible.
        footView.setVisibility(View.GONE);
        completeFootView.setVisibility(View.GONE);
        itemLoadingView.setVisibility(View.GONE);

        // The footer is added before setAdapter because older Android versions only accept footers
        // added before the adapter is set.
        listView.addFooterView(footView);

        saveFileAdapter = new SaveFileAdapter2(context);
        saveFileAdapter.setmListView(listView);
        listView.setAdapter(saveFileAdapter);

        // Image loading pauses while scrolling and flinging, and scroll events are forwarded to
        // the adapter, which carries the load-more listener set in createAndExcuteDao.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, saveFileAdapter));

        createAndExcuteDao(saveFile);
    }

    protected void createAndExcuteDao(SaveFile saveFile) {
        // The DAO is given dataLayout so it can switch loading, error and empty states itself,
        // while list results go to HttpListenerImp.
        gameSaveDao = new GameSaveDao(DaoAPI.CategoryAPI, dataLayout,
                "http://api.gamevendor.example/api/sfv2/sf_game.php");

        gameSaveDao.setListener(new HttpListenerImp(this));

        // 加载更多事件
        saveFileAdapter.setOnScrollLoadMoreListener(
                new SimpleOnScrollLoadMoreListener(gameSaveDao, saveFileAdapter));

        gameSaveDao.setPackageName(saveFile.getPackagename());
        gameSaveDao.setVersionCode(String.valueOf(saveFile.getVersionCode()));
        gameSaveDao.setId(saveFile.getId());

        // The listener and paging setup come first so the callbacks of this first request are not
        // missed.
        gameSaveDao.first();
    }

    @Override
    protected void release() {
        // The null check covers release running before setData has created the adapter.
        if (saveFileAdapter != null) {
            saveFileAdapter.release();
        }
    }

    /**
     * A static class holding the fragment explicitly; every callback checks isAdded so no view is
     * touched once the fragment is detached.
     */
    public static class HttpListenerImp implements SimpleHttpListener {

        final AboutDetailFragment fragment;


        protected HttpListenerImp(AboutDetailFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public void onPrepare() {
            if (fragment.isAdded()) {
                fragment.loaddingTv.setText(R.string.mzw_init_loadding);
                // An empty adapter means the first page is loading, which DataView's loading
                // layout already covers, so the footer stays hidden; with items present this is a
                // load-more and the footer shows the spinner.
                if (fragment.saveFileAdapter.getCount() == 0) {
                    fragment.footView.setVisibility(View.GONE);
                } else {
                    fragment.footView.setVisibility(View.VISIBLE);
                    fragment.itemLoadingView.setVisibility(View.VISIBLE);
                    fragment.completeFootView.setVisibility(View.GONE);
                }
            }
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void onError(int statusCode, Throwable error, Object errorMsg) {
            if (fragment.isAdded()) {
                // With items loaded and none left, e.g. 20 of a total of 20, the footer shows the
                // complete text; otherwise, including a failed first page, the footer is hidden.
                if (fragment.saveFileAdapter.getCount() != 0
                        && fragment.saveFileAdapter.getCount() >= fragment.saveFileAdapter.getTotalCount()) {
                    fragment.footView.setVisibility(View.VISIBLE);
                    fragment.itemLoadingView.setVisibility(View.GONE);
                    fragment.completeFootView.setText(R.string.mzw_item_loading_complete);
                    fragment.completeFootView.setVisibility(View.VISIBLE);
                } else {
                    fragment.footView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onCancel() {
        }

        @SuppressWarnings({"rawtypes"})
        @Override
        public void onCompleting(int code, List t) {
        }

        @SuppressWarnings({"rawtypes"})
        @Override
        public void onComplete(int code, List t) {
            if (fragment.isAdded()) {
                fragment.listView.setVisibility(View.VISIBLE);
                // Each page is appended, and the total is refreshed from the DAO after every page
                // so the checks below use the newest value.
                fragment.saveFileAdapter.addAll(t);
                // 设置总数量
                fragment.saveFileAdapter.setTotalCount(fragment.gameSaveDao.getTotalCount());

                // The complete text needs all items loaded and more than 10 of them: 25 of 25
                // shows it, while 8 of 8 or 20 of 25 hide the footer.
                if (fragment.saveFileAdapter.getCount() >= fragment.saveFileAdapter.getTotalCount()
                        && fragment.saveFileAdapter.getCount() > 10) {

                    fragment.footView.setVisibility(View.VISIBLE);
                    fragment.itemLoadingView.setVisibility(View.GONE);
                    fragment.completeFootView.setText(R.string.mzw_item_loading_complete);
                    fragment.completeFootView.setVisibility(View.VISIBLE);
                } else {
                    fragment.footView.setVisibility(View.GONE);
                }

            }
        }
    }

}
