/*
 * Switches a RelativeLayout between loading, error, content, empty and server-error child views
 * found by id among its descendants. It also drives separate item-level loading and error views
 * and a network-error layout with a retry button. Set the ids, or default them with
 * setDefaultInit, before the first show call, because the first toggle looks the views up and
 * caches them. Each show method makes one state visible and hides the others, and a retry click
 * listener is attached only when showRetry is set.
 */
package com.jaldara.lib.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jaldara.lib.datainterface.R;

public class DataView extends RelativeLayout {

    /**
     * -1 marks an id as unset; init skips the lookup for every unset id.
     */
    protected int errorId = -1;

    protected int dataId = -1;

    protected int loadingid = -1;

    protected int emptyid = -1;

    protected int errorItemId = -1;

    protected int loadingItemId = -1;

    protected int serverErrorId = -1;

    /**
     * Unlike the ids above, these three start with default ids rather than -1.
     */
    protected int errorLayout = R.id.mzw_error_layout;

    protected int netErrorId = R.id.mzw_net_error_layout;


    protected int retryBtnId = R.id.mzw_error_retrybtn;

    private boolean showRetry;

    protected View loadingView;

    protected View errorView;

    protected View contentView;

    protected View serverErrorView;

    protected View item_loadingView;

    protected View item_errorView;

    protected View emptyView;

    protected Button retryButton;

    /**
     * Shared by the whole-view, item and network retry buttons; set it before the show call, since
     * each show call attaches the listener current at that moment.
     */
    private OnClickListener retryOnClickListener;

    protected View errorLayoutView;

    protected View netErrorLayoutView;


    public OnClickListener getRetryOnClickListener() {
        return retryOnClickListener;
    }

    public int getErrorLayout() {
        return errorLayout;
    }

    public int getNetErrorId() {
        return netErrorId;
    }

    public void setNetErrorId(int netErrorId) {
        this.netErrorId = netErrorId;
    }

    public void setErrorLayout(int errorLayout) {
        this.errorLayout = errorLayout;
    }

    public int getRetryBtnId() {
        return retryBtnId;
    }

    public void setRetryBtnId(int retryBtnId) {
        this.retryBtnId = retryBtnId;
    }

    public void setEmptyid(int emptyid) {
        this.emptyid = emptyid;
    }


    public View getServerErrorView() {
        // Looked up on first access and then cached; a later setServerErrorId does not refresh the
        // cached view.
        if (serverErrorView == null) {
            serverErrorView = findViewById(serverErrorId);
        }
        return serverErrorView;
    }

    public void setServerErrorView(View serverErrorView) {
        this.serverErrorView = serverErrorView;
    }

    public int getServerErrorId() {
        return serverErrorId;
    }

    public void setServerErrorId(int serverErrorId) {
        this.serverErrorId = serverErrorId;
    }

    /**
     * 服务端返回错误码
     */
    public void showServerErrorView() {
        toggleView(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
    }

    public void setRetryOnClickListener(OnClickListener retryOnClickListener) {
        this.retryOnClickListener = retryOnClickListener;
    }

    public boolean isShowRetry() {
        return showRetry;
    }

    public void setShowRetry(boolean showRetry) {
        this.showRetry = showRetry;
    }

    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = findViewById(loadingid);
        }

        return loadingView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }


    public void goneAllView() {
        toggleView(GONE, GONE, GONE, GONE, GONE);

    }

    public View getErrorView() {
        if (errorView == null) {
            errorView = findViewById(errorId);
        }
        return errorView;
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public View getContentView() {

        if (contentView == null) {

            contentView = findViewById(dataId);

        }
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public int getErrorId() {
        return errorId;
    }

    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getLoadingid() {
        return loadingid;
    }

    public void setLoadingid(int loadingid) {
        this.loadingid = loadingid;
    }


    public int getLoadingItemId() {
        return loadingItemId;
    }

    public void setLoadingItemId(int loadingItemId) {
        this.loadingItemId = loadingItemId;
    }

    public int getErrorItemId() {
        return errorItemId;
    }

    public void setErrorItemId(int errorItemId) {
        this.errorItemId = errorItemId;
    }


    /**
     * 使用默认的各类状态View的ID 如果不需要使用默认的ID，则需要调用DataView.setXXid
     */
    public void setDefaultInit() {

        setDataId(R.id.mzw_data_content);
        setLoadingid(R.id.mzw_data_loading);
        setErrorId(R.id.mzw_data_error);
        setEmptyid(R.id.mzw_data_empty);
        setServerErrorId(R.id.mzw_data_server_error);

    }

    /**
     * Caches every child view whose id is set and hides most of them; the server-error and empty
     * views are cached but keep their state until toggleView sets it.
     */
    private void init() {
        if (loadingid != -1) {
            loadingView = findViewById(loadingid);
        }
        if (errorId != -1) {

            errorView = findViewById(errorId);
        }

        if (dataId != -1) {
            contentView = findViewById(dataId);
        }
        if (serverErrorId != -1) {
            serverErrorView = findViewById(serverErrorId);
        }
        if (emptyid != -1) {
            emptyView = findViewById(emptyid);
        }
        if (loadingItemId != -1) {
            item_loadingView = findViewById(loadingItemId);
        }

        if (errorItemId != -1) {
            item_errorView = findViewById(errorItemId);
        }
        if (netErrorId != -1) {
            netErrorLayoutView = findViewById(netErrorId);
        }


        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }

        if (item_loadingView != null) {
            item_loadingView.setVisibility(GONE);
        }
        if (item_errorView != null) {
            item_errorView.setVisibility(GONE);
        }
        if(netErrorLayoutView != null) {
            netErrorLayoutView.setVisibility(GONE);
        }
    }

    public void showLoadingView() {

        toggleView(VISIBLE, GONE, GONE, GONE, GONE);

    }

    public void showErrorView() {
        // The retry button is searched inside the error view. It is only ever made visible here,
        // never hidden, so with showRetry false it keeps whatever state it had.
        if (showRetry && errorView != null) {
            View view = errorView.findViewById(retryBtnId);
            if (view != null) {
                view.setVisibility(VISIBLE);
                view.setOnClickListener(retryOnClickListener);
            }
        }

        toggleView(GONE, VISIBLE, GONE, GONE, GONE);

    }

    public void showEmptyView() {

        toggleView(GONE, GONE, GONE, VISIBLE, GONE);

    }

    public void showContentView() {
        toggleView(GONE, GONE, VISIBLE, GONE, GONE);

    }


    /**
     * Runs init only while loadingView is null. A loading view supplied through setLoadingView
     * beforehand stops the other views from being looked up unless they were also set directly,
     * and if no loading view is found, init runs again on every call. Views that stay null are
     * skipped.
     */
    private void toggleView(int loading, int error, int data, int empty, int serverError) {
        if (loadingView == null) {
            init();
        }
        if (loadingView != null) {
            loadingView.setVisibility(loading);
        }
        if (errorView != null) {
            errorView.setVisibility(error);
        }
        if (contentView != null) {
            contentView.setVisibility(data);
        }

        if (serverErrorView != null) {
            serverErrorView.setVisibility(serverError);
        }


        if (emptyView != null) {
            emptyView.setVisibility(empty);
        }

    }

    /**
     * Finds the error layout, network-error layout and retry button anywhere under this view and
     * hides them; runs when the error layout is first needed.
     */
    private void initDataView() {
        errorLayoutView = findViewById(errorLayout);
        netErrorLayoutView = findViewById(netErrorId);
        retryButton = (Button) findViewById(retryBtnId);
        if (errorLayoutView != null) {
            errorLayoutView.setVisibility(GONE);
        }
        if (netErrorLayoutView != null) {
            netErrorLayoutView.setVisibility(GONE);
        }
        if (retryButton != null) {
            retryButton.setVisibility(GONE);
        }
    }

    private void toggleView(int errorLayout, int errorView, int retryBtn) {
        if (errorLayoutView == null) {
            initDataView();
        }
        // All three views must exist under this DataView, since they are dereferenced without null
        // checks.
        errorLayoutView.setVisibility(errorLayout);
        netErrorLayoutView.setVisibility(errorView);
        retryButton.setVisibility(retryBtn);
    }


    /**
     * Uses only the item views cached by init, which this method does not trigger; before the
     * first whole-view toggle both are null and nothing changes.
     */
    private void toggleItemView(int loading, int error) {
        if (item_loadingView != null) {
            item_loadingView.setVisibility(loading);
        }
        if (item_errorView != null) {
            item_errorView.setVisibility(error);
        }

    }

    public void showItemErrorView() {
        if (showRetry && item_errorView != null) {
            // Unlike showErrorView, this retry button id is fixed rather than taken from
            // retryBtnId.
            View view = item_errorView.findViewById(R.id.mzw_item_error_retrybtn);
            if (view != null) {
                view.setVisibility(VISIBLE);
                view.setOnClickListener(retryOnClickListener);
            }
        }

        toggleItemView(GONE, VISIBLE);
    }

    public void showItemLoadingView() {
        toggleItemView(VISIBLE, GONE);
    }

    public void showItemView() {

        // Showing content first runs init while no loading view is cached, so the item views are
        // looked up before being hidden.
        showContentView();
        toggleItemView(GONE, GONE);

    }

    public DataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataView(Context context) {
        super(context);
    }

    public void showNetErrorView() {
        showNetErrorView(VISIBLE);
    }

    public void showNetErrorView(int is2Gor3G) {
        // The argument sets the content view's visibility while the error view shows; the
        // no-argument overload passes VISIBLE, so content stays visible beside the error.
        toggleView(GONE,VISIBLE,is2Gor3G, GONE, GONE);


        // With showRetry set, the retry button is shown, relabelled with the network refresh
        // string and wired to retryOnClickListener; otherwise it is hidden.
        if (showRetry) {

            toggleView(GONE, VISIBLE, VISIBLE);
            retryButton.setText(R.string.mzw_error_net_refresh);
            retryButton.setOnClickListener(retryOnClickListener);
        } else {
            toggleView(GONE, VISIBLE, GONE);
        }
    }
}
