/*
 * Loads a comment list from the server and relays each request stage to up to two optional
 * callbacks. prepare turns the values from the constructor and setters into request parameters and
 * tells the request to build Comment items, with the count found under "datas". Each lifecycle
 * hook runs the base class first, then the DataListener, then the SimpleHttpListener. On
 * completion the http listener receives the total count and itemDatas, and the list is then
 * emptied. Cache loading is switched off for this loader.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Comment;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.view.common.DataView;

/**
 * 评论列表数据加载
 */
public class CommentDao extends AbstractItemDao {

	private DataListener listener;
	private SimpleHttpListener httpListener;
	private String commenttype;
	private int fromid;
	private long appid;
	/**
	 * Stays 0 unless setDefreplynum is called, and prepare sends it on every request.
	 */
	private int defreplynum = 0;
	private int commentId;
	private int type;
	public static final int DEFREPLYNUM_ALL = -1;//表示获取全部回复
	public static final int COMMENT_FROM_TYPE_APPID = 0;
	public static final int COMMENT_FROM_TYPE_COMMENTID = 1;
	/**
	 * The appid and fromid given here are sent only when positive. For example, appid 0 leaves the
	 * "appid" parameter out of the request.
	 */
	public CommentDao(DataView dataView, String baseUrl, long appid, int fromid) {
		super(dataView, baseUrl);
		this.fromid = fromid;
		this.appid = appid;
	}
	public SimpleHttpListener getHttpListener() {
		return httpListener;
	}

	public void setHttpListener(SimpleHttpListener httpListener) {
		this.httpListener = httpListener;
	}

	@Override
	public void onError(int code, Throwable rawData, Object target) {
		// Both listener calls share one try block. An exception thrown by the DataListener is
		// printed, and the httpListener call after it is skipped.
		super.onError(code, rawData, target);
		try {
			if(listener != null){
				listener.onError(code, rawData, target);
			}
			if(httpListener != null){
				httpListener.onError(code, rawData, target);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPrepare() {
		super.onPrepare();
		try {
			if(listener != null){
				listener.onPrepare();
			}
			if(httpListener != null){
				httpListener.onPrepare();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onComplete(Object target) {
		super.onComplete(target);
		try {
			if(listener != null){
				listener.onComplete(target);
			}
			if(httpListener != null){
				// The same list object is passed and then cleared, so a listener that keeps this
				// reference sees it empty afterwards. Clearing happens only when an httpListener
				// is set.
				httpListener.onComplete(getTotalCount(),itemDatas);
				itemDatas.clear();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setListener(DataListener listener) {
		this.listener = listener;
	}
	@Override
	protected void prepare(ExecuteRequest request) {
		// A fromid or appid of zero or less is left out, and so is a null commenttype.
		if(fromid > 0){
			putParam("fromid", fromid);
		}
		if(appid > 0){
			putParam("appid", appid);
		}
		if(commenttype != null){
			putParam("commenttype", commenttype);
		}
		// These three are sent even when never set, so the request then carries their defaults of
		// 0.
		putParam("defreplynum", defreplynum);
		putParam("commentId", commentId);
		putParam("type", type);
		// These extends give the same item class and count tag that getItemClass and getCountTag
		// report.
		request.putInExtends("class", Comment.class);
		request.putInExtends("countTag", "datas");
	}

	public String getCommenttype() {
		return commenttype;
	}

	public void setCommenttype(String commenttype) {
		this.commenttype = commenttype;
	}

	public int getFromid() {
		return fromid;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public long getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public int getDefreplynum() {
		return defreplynum;
	}

	public void setDefreplynum(int defreplynum) {
		this.defreplynum = defreplynum;
	}
	
	@Override
	public boolean isLoadCount() {
		return true;
	}
	@Override
	protected String getIconPath(int posotion) {
		return null;
	}

	@Override
	protected boolean needEncypt() {
		return true;
	}

	@Override
	public boolean needLoadCache() {
		return false;
	}

	@Override
	protected Class getItemClass() {
		return Comment.class;
	}

	@Override
	protected String getCountTag() {
		return "datas";
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
