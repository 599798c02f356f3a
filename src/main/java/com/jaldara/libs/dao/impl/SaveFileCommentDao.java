/*
 * Loads the comments of one save file, identified by the value passed to setId, as SaveFileComment
 * items counted under datas. Each request stage is reported to an optional SimpleHttpListener, and
 * every listener call is skipped when none is set. addComment and remove adjust the loaded list
 * and totalCount locally, so a new or deleted comment shows without a reload.
 */
package com.jaldara.libs.dao.impl;

import android.text.TextUtils;

import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.libs.bean.SaveFileComment;

import java.util.ArrayList;
import java.util.List;

public class SaveFileCommentDao extends AbstractItemDao {
    private String md5;
    private SimpleHttpListener httpListener;
    private boolean needClear = true;

    public SimpleHttpListener getHttpListener() {
        return httpListener;
    }

    public void setHttpListener(SimpleHttpListener httpListener) {
        this.httpListener = httpListener;
    }

    public SaveFileCommentDao(DataView view, String userId) {
        super(view, userId);
    }
    @Override
    public void onError(int position, Throwable exception, Object request) {
        super.onError(position, exception, request);
        try{
            if(httpListener!=null)
                httpListener.onError(position, exception, request);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public boolean isNeedClear() {
        return needClear;
    }
    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }
    @Override
    public void onPrepare() {
        super.onPrepare();
        try{
            if(httpListener!=null)
                httpListener.onPrepare();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public String getMd5() {
        return md5;
    }
    /**
     * Stores the value as md5, which prepare sends as the md5 parameter when it is not empty.
     */
    public void setId(String id) {
        this.md5 = id;
    }
    @Override
    public void onComplete(Object returnData) {
        super.onComplete(returnData);
        try{
            // The list is cleared only when a listener has received it and needClear is true. With
            // no listener, the loaded comments stay in itemDatas.
            if(httpListener!=null){
                httpListener.onComplete(getTotalCount(), itemDatas);
                if(this.needClear)
                    itemDatas.clear();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void prepare(ExecuteRequest request) {
        // A null or empty md5 is not put into the parameters, and the request goes out without it.
        if (!TextUtils.isEmpty(md5)) {
            this.putParam("md5", md5);
        }
        request.putInExtends("class", SaveFileComment.class);
        request.putInExtends("decoderesponse", false);
        request.putInExtends("countTag", "datas");
    }
    @Override
    public boolean isLoadCount() {
        return true;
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
    protected Class getItemClass() {
        return SaveFileComment.class;
    }

    @Override
    protected String getCountTag() {
        return "datas";
    }

    @Override
    protected String getIconPath(int position) {
        return null;
    }

    public void addComment(SaveFileComment comment) {
        // The new comment goes in front of a fresh list sized for one more entry, and totalCount
        // rises by one with no duplicate check. For example, three loaded comments with a count of
        // 3 become four entries, the new one first, with a count of 4.
        ArrayList<SaveFileComment> nData = new ArrayList<SaveFileComment>(itemDatas.size()+1);
        nData.add(comment);
        nData.addAll(itemDatas);
        itemDatas = nData;
        totalCount ++;
        if (this.adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void remove(SaveFileComment comment) {
        // totalCount drops only when the comment was found in the list and has a non-empty comment
        // id. Removing one without an id shrinks the list but keeps the count.
        if (itemDatas.remove(comment)) {
            if (!TextUtils.isEmpty(comment.getCommentId())) {
                totalCount--;
            } 
            if (this.adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
}
