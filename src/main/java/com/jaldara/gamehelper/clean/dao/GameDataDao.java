/*
 * Loads lists of GameDataDicItem through AbstractItemDao and relays the superclass's request
 * lifecycle (onPrepare, onError, onComplete) to an optional ItemLoadListener. Before each request,
 * prepare marks the expected item class, asks for the response to be decoded and sends datatime as
 * whole seconds under "time". On completion the listener receives the "datas" list read from the
 * request's out-extras, then hears onLoadEmpty if the inherited itemDatas holds no items.
 * needEncypt and needLoadCache both return true.
 */
package com.jaldara.gamehelper.clean.dao;

import android.annotation.SuppressLint;

import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class GameDataDao extends AbstractItemDao {

    /**
     * @return the datatime
     */
    public long getDatatime() {
        return datatime;
    }

    /**
     * @param datatime
     *            the datatime to set
     */
    public void setDatatime(long datatime) {
        this.datatime = datatime;
    }

    /**
     * Millisecond value turned into seconds by prepare; it stays 0 unless setDatatime is called
     * first.
     */
    private long       datatime;

    /**
     * May stay null; every callback checks it, so the DAO also runs with no listener attached.
     */
    private ItemLoadListener loadListener;

    /**
     * @return the loadListener
     */
    public ItemLoadListener getLoadListener() {
        return loadListener;
    }

    /**
     * @param loadListener
     *            the loadListener to set
     */
    public void setLoadListener(ItemLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public GameDataDao(DataView view, String executeAction){
        super(view, executeAction);
    }

    @Override
    protected boolean needEncypt() {
        return true;
    }

    @Override
    public boolean needLoadCache() {
        return true;
    }

    @Override
    public void onError(int actionID, Throwable error, Object reserve) {
        // The superclass handles the error first, and only then is the listener told.
        super.onError(actionID, error, reserve);
        if (loadListener != null) {
            loadListener.onLoadError();
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (loadListener != null) {
            loadListener.onLoadStart();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(Object objResponse) {
        // The superclass runs before the listener is told, so the listener sees itemDatas as the
        // superclass has left it.
        super.onComplete(objResponse);
        if (loadListener != null) {
            ExecuteRequest req = (ExecuteRequest) objResponse;
            List<GameDataDicItem> datas = (List<GameDataDicItem>) req.getOutExtends("datas");
            if (datas != null) {
                loadListener.onLoaded(datas);
            }
            // Checked apart from datas, so a listener can get onLoaded and then onLoadEmpty, or
            // onLoadEmpty alone when datas is null.
            if(itemDatas.size() == 0){
                loadListener.onLoadEmpty();
            }
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void prepare(ExecuteRequest req) {
        req.putInExtends("class", GameDataDicItem.class);
        req.putInExtends("decoderesponse", true);
        // Divides by 1000 and truncates to int, e.g. datatime 1,234,567 becomes time 1234; values
        // past about 2.1 trillion overflow the int cast.
        putParam("time", (int)(datatime / 1000l));
        String lang = Locale.getDefault().getLanguage();

    }

    @Override
    protected Class getItemClass() {
        return GameDataDicItem.class;
    }

    @Override
    protected String getIconPath(int index) {
        return null;
    }

    @Override
    protected String getCountTag() {
        return null;
    }

    /**
     * The field holds this type raw, so onLoaded is handed the List<GameDataDicItem> cast without
     * a type check.
     */
    public interface ItemLoadListener<T> {

        void onLoaded(List<T> datas);

        void onLoadStart();

        void onLoadError();

        void onLoadEmpty();
    }
}
