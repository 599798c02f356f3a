/*
 * Sends one request asking the server to check a file's MD5, passing the hash given to setFileMD5
 * as the md5check parameter and expecting Result items back. Each lifecycle callback from the base
 * dao runs the base handling first and then forwards to the SimpleHttpListener from setListener.
 * Both the listener and the hash must therefore be set before the request is prepared.
 */
package com.jaldara.libs.dao.impl;

import android.text.TextUtils;

import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

/**
 * 校验云存档文件md5
 * 
 *
 */
public class CheckFileMd5Dao extends AbstractItemDao {
    private String           fileMD5;
    private SimpleHttpListener listener;
    public CheckFileMd5Dao(DataView view, String userId) {
        super(view,userId);
    }
    
    public void setListener(SimpleHttpListener listener){
        this.listener=listener;
    }
    @Override
    public void onError(int position, Throwable exception, Object request) {
        super.onError(position, exception, request);
        // Anything the listener throws is caught and printed here, so it cannot escape into the
        // base class's request handling.
        try{
            listener.onError(position, exception, request);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        try{
            listener.onPrepare();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object returnData) {
        super.onComplete(returnData);
        try{
            // The list handed to the listener is this dao's own itemDatas, and it is cleared as
            // soon as the call returns. A listener that keeps items must copy them out before
            // returning.
            listener.onComplete(getTotalCount(), itemDatas);
            itemDatas.clear();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(long count, long current) {

    }

    @Override
    public boolean needLoadCache() {
        return false;
    }

    @Override
    protected boolean needEncypt() {
        return false;
    }

    @Override
    protected String getCountTag() {
        return null;
    }

    @Override
    protected String getIconPath(int position) {
        return null;
    }

    @Override
    protected Class getItemClass() {
        return Result.class;
    }

    @Override
    protected void prepare(ExecuteRequest request) {
        // A null or empty hash stops the request with a RuntimeException before any parameter is
        // added.
        if(TextUtils.isEmpty(fileMD5))
            throw new RuntimeException("need file-MD5");
        params.put("md5check", fileMD5);
        request.putInExtends("decoderesponse", false);
        request.putInExtends("class", Result.class);
    }

}
