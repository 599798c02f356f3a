/*
 * Loads a counted, cached list of Topic items over an encrypted request. The sort and type filters
 * are optional. prepare adds a filter only when its setter was given a non-null value. Callbacks
 * go to an optional ItemLoadListener, which sees the start, any error, and the topic list.
 * onLoaded fires only when that list is non-empty, so an empty or missing result completes with no
 * callback.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Topic;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

public class TopicDao extends AbstractItemDao {

    /**
     * Parameter names used by prepare for the two optional filters.
     */
    private static final String TOPIC_SORT   = "sort";
    private static final String TOPIC_TYPE   = "type";

    private ItemLoadListener   loadListener;
    /**
     * A null value means the matching parameter is left out of the request.
     */
    private Integer            mSort;
    private Integer            mType;

    public interface ItemLoadListener {

        void onLoadStart();

        void onLoaded(List items);

        void onLoadError();
    }

    public ItemLoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(ItemLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public TopicDao(DataView dataView, String requestTag) {
        super(dataView, requestTag);
    }

    @Override
    protected String getCountTag() {
        return "topics";
    }

    /**
     * Casts the item at position to Topic. Items loaded by this DAO are declared as Topic through
     * getItemClass and the "class" extra.
     */
    @Override
    protected String getIconPath(int position) {
        Topic topic = (Topic) getItem(position);
        return topic.getTopicPicIcon();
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
    protected Class getItemClass() {
        return Topic.class;
    }

    /**
     * Turns on count loading, and the count is read under the "topics" tag also returned by
     * getCountTag.
     */
    @Override
    public boolean isLoadCount() {
        return true;
    }

    @Override
    public void onError(int statusCode, Throwable arg0, Object arg1) {
        super.onError(statusCode, arg0, arg1);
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

    @Override
    public void onComplete(Object response) {
        super.onComplete(response);
        if (loadListener != null) {
            ExecuteRequest req = (ExecuteRequest) response;
            List topics = (List) req.getOutExtends("datas");
            // A null or empty list gives no onLoaded call, so a listener waiting for one gets no
            // signal in that case.
            if (topics != null && topics.size() > 0) {
                loadListener.onLoaded(topics);
            }
        }
    }

    public void setSort(Integer sort) {
        this.mSort = sort;
    }

    public void setType(Integer type) {
        this.mType = type;
    }

    @Override
    protected void prepare(ExecuteRequest request) {
        request.putInExtends("class", Topic.class);
        // Sets the same tag as getCountTag on the request.
        request.putInExtends("countTag", "topics");
        if (mSort != null) {
            putParam(TOPIC_SORT, mSort);
        }
        if (mType != null) {
            putParam(TOPIC_TYPE, mType);
        }
    }

}
