/*
 * Loads game lists, or details of a single game, for the caller's filters. Each filter field is
 * set by a setter, and prepare adds it only when it is set: non-null, non-empty, or for
 * versioncode positive. prepare also takes appid, fromid and one identifier from an optional
 * GameItem. Results are built as GameItem with the count under "apps". A SimpleHttpListener, when
 * set, receives every stage, and the ItemLoadListener is used only when it is absent.
 */
package com.jaldara.lib.datainterface.dao;

import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.view.common.DataView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 游戏列表数据加载
 */
public class GameItemDao extends AbstractItemDao {

	/**
	 * Used only when no SimpleHttpListener is set. Of the loaded list, onLoaded gets just the
	 * first item.
	 */
	public static interface ItemLoadListener{

		public void onLoadStart();
		public void onLoaded(GameItem item);
		public void onLoadError(int code);
		public void onLoadEmpty();
	}

	private ItemLoadListener loadListener;
	private SimpleHttpListener mSimpleHttpListener;
	private Integer category;
	private Integer pid;
	private Integer bid;
	private Integer topic;
	private Long uid;
	private Integer tagid;
	private Integer order;
	private GameItem item;
	private boolean loadFull;
	private String actionType;
	private Integer level;
	private Integer week;
	private Integer versioncode;
	private String packagename;
	private String versionName;
	private String type; //应用类型
	private String dev;
	private String game;
	/**
	 * At the end of onComplete, on the path without a SimpleHttpListener, notifyAll is called on
	 * this object if it is non-null.
	 */
	private Object LOCK;
	
	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public Integer getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(Integer versioncode) {
		this.versioncode = versioncode;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Stores the number as decimal text, so 3 becomes "3".
	 */
	public void setType(int type) {
		this.type = ""+type;
	}

	public GameItemDao(DataView dataView, PostRequest postRequest) {
		super(dataView, postRequest);
	}

	public GameItemDao(DataView dataView, String baseUrl) {
		super(dataView, baseUrl);
	}

	public SimpleHttpListener getmSimpleHttpListener() {
		return mSimpleHttpListener;
	}

	public void setmSimpleHttpListener(SimpleHttpListener mSimpleHttpListener) {
		this.mSimpleHttpListener = mSimpleHttpListener;
	}
	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public void setBid(Integer bid) {
		this.bid = bid;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}
	@Deprecated
	public void setLevel(Integer level) {
		this.level = level;
	}
	public void setUserid(Long uid) {
		this.uid = uid;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public void setWeek(Integer week){
		this.week = week;
	}
	/**
	 * Returns the live itemDatas list, which onComplete clears when a SimpleHttpListener is set.
	 */
	public ArrayList getDatas() {
		return itemDatas;
	}

	public void setItem(GameItem item) {
		this.item = item;
	}

	public boolean isLoadFull() {
		return loadFull;
	}

	public void setLoadFull(boolean loadFull) {
		this.loadFull = loadFull;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public void setTagId(Integer tagid) {
		this.tagid = tagid;
	}

	public void setTopic(Integer topic) {
		this.topic = topic;
	}

	public void setGame(String game) {this.game = game; }

	@Override
	protected boolean needEncypt() {
		return true;
	}
	@Override
	public boolean needLoadCache() {
		return true;
	}
	@Override
	protected void prepare(ExecuteRequest request) {
		Timber.i("category:"+this);
		if(category != null){
			this.putParam("category", category);
		}
		if(tagid != null){
			this.putParam("tagid", tagid);
		}
		if(pid != null){
			this.putParam("pid", pid);
		}
		if(bid != null){
			this.putParam("bid", bid);
		}
		if(topic != null){
			this.putParam("topic", topic);
		}
		if(order != null){
			this.putParam("order", order);
		}
		if(uid != null){
			this.putParam("uid", uid);
		}
		if(type!= null){
			this.putParam("type", type);
		}
		// A versioncode of 0 or less is not sent.
		if(versioncode != null && versioncode.intValue() > 0){
			this.putParam("versioncode", versioncode);
		}
		// When an item is set, the item branch below may put "packagename" again from the item.
		if(!TextUtils.isEmpty(packagename)){
			this.putParam("packagename", packagename);
		}
		if(!GeneralUtils.isEmpty(dev)){
			putParam("dev", dev);
		}
		if(this.actionType != null){
			this.putParam("actionType", actionType);
		}
		if(level != null){
			this.putParam("level", level);
		}
		if(week != null){
			this.putParam("week", week);
		}
		if(!TextUtils.isEmpty(versionName)){
			this.putParam("versionname", versionName);
		}
		if (!GeneralUtils.isEmpty(game)) {
			this.putParam("game", game);
		}
		// The identifier is chosen in order: id when it is non-zero, otherwise packagename when it
		// is non-empty, otherwise topicid. For example, id 0 with an empty packagename sends
		// topicid.
		if(item != null){
			this.putParam("appid", item.getAppid());
			this.putParam("fromid", item.getFromid());
			if(item.getId() != 0){
				this.putParam("id", item.getId());
			}else{
				if(!TextUtils.isEmpty(item.getPackagename())){
					this.putParam("packagename", item.getPackagename());
				}else{
					this.putParam("topicid", item.getTopicid());
				}
			}
		}
		request.putInExtends("class", GameItem.class);
		request.putInExtends("countTag", "apps");
		// decodeReponse defaults to true and is changed only through setDecodeReponse.
		request.putInExtends("decoderesponse", decodeReponse);
	}
	@Override
	protected Class getItemClass() {
		return GameItem.class;
	}

	@Override
	protected String getCountTag() {
		return "apps";
	}

	@Override
	public boolean isLoadCount() {
		return true;
	}

	@Override
	protected String getIconPath(int posotion) {
		// The item at this position is cast to GameItem, and its own icon path is returned.
		GameItem item = (GameItem)this.getItem(posotion);
		return item.getIconpath();
	}

	public void setLoadListener(ItemLoadListener loadListener) {
		this.loadListener = loadListener;
	}
	@Override
	public void onError(int code, Throwable rawData, Object target) {
		// Because of the else-if, only one listener hears each event, and the SimpleHttpListener
		// wins when both are set.
		super.onError(code, rawData, target);
		if(mSimpleHttpListener != null){
			mSimpleHttpListener.onError(code, rawData, target);
		}else if(loadListener != null){
			loadListener.onLoadError(code);
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		
		if(mSimpleHttpListener != null){
			mSimpleHttpListener.onPrepare();
		}else if(loadListener != null){
			loadListener.onLoadStart();
		}
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if(mSimpleHttpListener != null){
			mSimpleHttpListener.onCancel();
		}
	}	
	@Override
	public void onCompleting(Object target) {
		super.onCompleting(target);
		if(mSimpleHttpListener != null){
			ExecuteRequest er = (ExecuteRequest)target;
			List<GameItem> items = (List<GameItem>)er.getOutExtends("datas");
			mSimpleHttpListener.onCompleting(getTotalCount(), items);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(Object target) {
		super.onComplete(target);
		if(mSimpleHttpListener != null){
			mSimpleHttpListener.onComplete(getTotalCount(), itemDatas);
			// Cleared right after the callback, so the listener must copy any items it keeps.
			itemDatas.clear();
		}else{
			if(loadListener != null){
				ExecuteRequest er = (ExecuteRequest)target;
				List<GameItem> items = (List<GameItem>)er.getOutExtends("datas");
				if(items != null && items.size() > 0){
					// Only the first parsed item reaches the listener; any others are ignored
					// here.
					loadListener.onLoaded(items.get(0));
				}else{
					loadListener.onLoadEmpty();
				}
			}
			if(this.LOCK != null){
				LOCK.notifyAll();
			}
		}
	}


	/**
	 * Writes the inherited generalParam flag directly, for callers outside the package.
	 */
	public void setGeneralParam(boolean generalParam) {
		this.generalParam = generalParam;
	}

	private boolean decodeReponse = true;
	public void setDecodeReponse(boolean decodeReponse) {
		this.decodeReponse = decodeReponse;
	}

}
