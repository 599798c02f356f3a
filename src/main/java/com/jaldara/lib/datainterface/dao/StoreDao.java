/*
 * Adds an app to a user's stored list or removes it, depending on action. The caller sets uid and
 * appId, and optionally action, which defaults to ADD. Then prepare turns them into the appid, uid
 * and action parameters. Listener callbacks forward only the status or result code to a
 * SimpleHttpListener2 and never pass data items.
 */
package com.jaldara.lib.datainterface.dao;

import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener2;
import com.jaldara.lib.view.common.DataView;

public class StoreDao extends AbstractItemDao {

    private String          uid;

    private String          appId;

    /**
     * Without a call to setAction, a request adds the app.
     */
    private SotreOperate    action     = SotreOperate.ADD;

    private SimpleHttpListener2 listener;

    /**
     * Maps to the "action" parameter: ADD becomes "add" and DEL becomes "del".
     */
    public static enum SotreOperate {
        ADD, DEL
    }

    public StoreDao(DataView dataView, String requestTag) {
        super(dataView, requestTag);
        setApiLevel(1);
    }

    public void setListener(SimpleHttpListener2 listener) {
        this.listener = listener;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public SotreOperate getAction() {
        return action;
    }

    public void setAction(SotreOperate action) {
        this.action = action;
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
            listener.onError(statusCode);
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (listener != null) {
            listener.onPrepare();
        }
    }

    /**
     * The response object is the ExecuteRequest itself. Its "code" extra is cast to Integer and
     * passed to the listener, so that extra must hold an Integer or be absent.
     */
    @Override
    public void onComplete(Object response) {
        super.onComplete(response);
        if (listener != null) {
            ExecuteRequest req = (ExecuteRequest) response;
            listener.onComplete(((Integer) req.getOutExtends("code")));
        }
    }

    @Override
    protected void prepare(ExecuteRequest request) {
        // A null or empty id stops the request in prepare with a RuntimeException, before any
        // parameter is put.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(uid)) {
            throw new RuntimeException("parameter is must not empty!");
        }
        putParam("appid", appId);
        putParam("uid", uid);
        switch (action) {
            case DEL:
                putParam("action", "del");
                break;
            case ADD:
                putParam("action", "add");
                break;
        }
        request.putInExtends("class", Result.class);
    }

    @Override
    protected String getCountTag() {
        return null;
    }

    @Override
    protected Class getItemClass() {
        return Result.class;
    }
}
