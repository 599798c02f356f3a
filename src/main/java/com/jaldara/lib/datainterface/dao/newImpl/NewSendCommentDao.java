/*
 * Posts a comment or reply and reports the outcome to a SimpleHttpListener, usually given at
 * construction. Nothing is cached or paged. The response is handled as Result items, which are
 * handed to the listener with the total count and then cleared after the listener has seen them.
 */
package com.jaldara.lib.datainterface.dao.newImpl;

import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

/**
 * 发布评论或者回复
 * 
 * 
 */
public class NewSendCommentDao extends AbstractItemDao {
    private SimpleHttpListener httpListener;

    public SimpleHttpListener getHttpListener() {
        return httpListener;
    }

    public void setHttpListener(SimpleHttpListener httpListener) {
        this.httpListener = httpListener;
    }

    public NewSendCommentDao(DataView dataView, PostRequest request, SimpleHttpListener httpListener) {
	super(dataView, request);
	this.httpListener = httpListener;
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
	return false;
    }

    @Override
    protected void prepare(ExecuteRequest executeRequest) {
	generalParam = false;
	executeRequest.putInExtends("decoderesponse", false);
	executeRequest.putInExtends("class", Result.class);
	// Listener exceptions are printed and swallowed, so the request goes ahead anyway.
	try {
	    if (httpListener != null) {
		httpListener.onPrepare();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    @Override
    public void onComplete(Object state) {
	super.onComplete(state);

	try {
	    if (httpListener != null) {
		httpListener.onComplete(getTotalCount(), itemDatas);
		// Clearing after the callback empties the very list the listener just received, so a
		// listener that keeps it must copy it first. If the callback throws, the clear is skipped.
		itemDatas.clear();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onError(int storeId, Throwable error, Object state) {
	super.onError(storeId, error, state);

	// As in the other callbacks, a failing listener only prints its exception, after the inherited
	// error handling has already run.
	try {
	    if (httpListener != null) {
		httpListener.onError(storeId, error, state);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    
    @Override
    protected Class getItemClass() {
	return Result.class;
    }

    @Override
    protected String getCountTag() {
	return null;
    }
}
