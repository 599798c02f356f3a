/*
 * Loads lists of SaveFile items from one of four server queries, chosen by the DaoAPI given at
 * construction, and hands them to a SimpleHttpListener. The setters for package name, version
 * code, id, user id and search name must be called before the request is prepared, since prepare
 * copies whichever values the chosen query uses into the parameters. addItem and removeItem edit
 * the loaded list in place and refresh the adapter when one is attached.
 */
package com.jaldara.libs.dao.impl;

import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpCodeListener;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.view.common.DataView;

import java.util.ArrayList;
import java.util.List;

public class GameSaveDao extends AbstractItemDao {
    /**
     * When true, onComplete empties itemDatas after the listener has received it. When false, the
     * items stay loaded.
     */
    private boolean needClear = true;
    private DaoAPI api;
    private String packageName;
    private String versionCode;
    private String id;
    /**
     * Sent as userid for MyShareAPI. Only the four-argument constructor fills it; the
     * three-argument one leaves it null, so that parameter is omitted unless setUserId is called.
     */
    private String userId;

    public GameSaveDao(DaoAPI api, DataView view, String userId) {
        super(view,userId);
        this.api = api;
    }
    public GameSaveDao(DaoAPI api, DataView view, String userId,String gameUserId) {
        super(view, userId);
        this.api = api;
        this.userId=gameUserId;
    }
    /**
     * 采取insert方式更新数据
     * @param item
     */
    public void addItem(SaveFile item) {
        // The item goes in front of the existing entries in a fresh list, and only if it is not
        // already present by equals. For example, with [a, b] loaded, addItem(c) gives [c, a, b]
        // and raises totalCount by one, while addItem(a) changes nothing. When itemDatas is null
        // nothing is added, but the adapter is still refreshed.
        if(itemDatas!=null&&!itemDatas.contains(item)){
            ArrayList<SaveFile> temp=new ArrayList<SaveFile>();
            temp.add(item);
            if(itemDatas.size()>0)
                temp.addAll(itemDatas);
            itemDatas=temp;
            totalCount++;
        }
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
    /**
     * 从数据从移除该项
     * 
     * @param item
     */
    public void removeItem(SaveFile item) {
        itemDatas.remove(item);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public boolean isNeedClear() {
        return needClear;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String searchAppName;
    public String getSearchAppName() {
        return searchAppName;
    }

    public void setSearchAppName(String searchAppName) {
        this.searchAppName = searchAppName;
    }
    private SimpleHttpListener listener;
    public void setListener(SimpleHttpListener listener) {
        this.listener = listener;
    }
    @Override
    public void onError(int position, Throwable exception, Object request) {
        super.onError(position, exception, request);
        try{
            listener.onError(position, exception, request);
        }catch(Exception e){
            e.printStackTrace();
        }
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
            // A SimpleHttpCodeListener also receives the code stored in the request's out-extends,
            // so returnData must be the ExecuteRequest. A failed cast or a missing code goes to
            // the catch below, before the list is cleared.
            if(listener instanceof SimpleHttpCodeListener){
                ExecuteRequest request = (ExecuteRequest) returnData;
                int code = (Integer) request.getOutExtends("code");
                ((SimpleHttpCodeListener) listener).onComplete(getTotalCount(),code, itemDatas);
            }else{
                listener.onComplete(getTotalCount(),itemDatas);
            }
            if(needClear)
                itemDatas.clear();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onProgress(long count, long current) {

    }

    @Override
    protected boolean needEncypt() {
        return false;
    }

    @Override
    protected void prepare(ExecuteRequest request) {
        // Each query adds only its own parameters. HotAPI adds none. CategoryAPI adds whichever of
        // package name, version code and id are non-null. MyShareAPI adds the user id and package
        // name. SearchAPI requires the search name and throws without it.
        switch (api) {
        case HotAPI:
            break;
        case CategoryAPI:
            if (packageName != null)
                params.put("packageName", packageName);
            if (versionCode != null)
                params.put("versionCode", versionCode);
            if (id != null)
                params.put("id", id);
            // codeTag is set only for a category query that has a package name.
            if (packageName != null)
                request.putInExtends("codeTag", "code");
            break;
        case MyShareAPI:
            if (userId != null)
                params.put("userid", userId);
            if (packageName != null)
                params.put("packageName", packageName);
            break;
        case SearchAPI:
            if (searchAppName == null)
                throw new RuntimeException("请求参数不能为空".intern());
            params.put("search", searchAppName);
            break;
        }
        // These extends are set for every query, so all four share the SaveFile item class, the
        // datas count tag and decoderesponse false.
        request.putInExtends("countTag", "datas");
        request.putInExtends("decoderesponse", false);
        request.putInExtends("class", SaveFile.class);
    }

    @Override
    public boolean needLoadCache() {
        return true;
    }

    @Override
    protected Class getItemClass() {
        return SaveFile.class;
    }

    @Override
    protected String getCountTag() {
        return "datas";
    }

    @Override
    protected String getIconPath(int position) {
        return null;
    }
    public enum DaoAPI {
        HotAPI, CategoryAPI, MyShareAPI, SearchAPI,
    }
    @Override
    public void clear() {
        super.clear();
    }
}
