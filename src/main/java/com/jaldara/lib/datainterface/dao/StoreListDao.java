/*
 * Fetches the GameItems stored for one user. uid must be set before the request runs, and caching
 * is on. When the request completes, the list in the request's "datas" extra is passed to the
 * optional SimpleHttpListener together with the inherited total count. Errors and the prepare
 * stage are forwarded unchanged.
 */
package com.jaldara.lib.datainterface.dao;

import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

/**
 * 获得用户收藏
 * 
 * @see GameItem
 * 
 */
public class StoreListDao extends AbstractItemDao {

    private String uid;

    private SimpleHttpListener listener;

    public StoreListDao(DataView dataView, String requestTag) {
        super(dataView, requestTag);
        setApiLevel(1);
    }

    public void setListener(SimpleHttpListener listener) {
        this.listener = listener;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    protected String getIconPath(int position) {
        return null;
    }

    @Override
    protected boolean needEncypt() {
        return false;
    }

    @Override
    public boolean needLoadCache() {
        return true;
    }

    @Override
    public void onError(int statusCode, Throwable arg0, Object arg1) {
        super.onError(statusCode, arg0, arg1);
        if (listener != null) {
            listener.onError(statusCode, arg0, arg1);
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (listener != null) {
            listener.onPrepare();
        }
    }

    @Override
    public void onComplete(Object response) {
        super.onComplete(response);
        if (listener != null) {
            ExecuteRequest req = (ExecuteRequest) response;
            // datas is whatever the "datas" extra holds. It is null if that extra is missing, and
            // null is passed on as is.
            List datas = (List) req.getOutExtends("datas");
            listener.onComplete(getTotalCount(), datas);
        }
    }

    @Override
    protected void prepare(ExecuteRequest request) {
        // Both conditions test uid, so the only rule is that uid is neither null nor empty.
        // Otherwise prepare throws before the parameter is set.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(uid)) {
            throw new RuntimeException("\"uid\" parameter is must not empty!");
        }
        putParam("uid", uid);
        // Records GameItem as the "class" extra, which matches getItemClass.
        request.putInExtends("class", GameItem.class);
    }

    @Override
    protected String getCountTag() {
        return null;
    }

    @Override
    protected Class getItemClass() {
        return GameItem.class;
    }
}
