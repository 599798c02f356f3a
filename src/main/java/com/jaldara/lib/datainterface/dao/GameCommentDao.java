/*
 * Submits one game evaluation action. prepare sends the app id, user id and action from the
 * GameComment model, marks the response as not to be decoded, and expects a Result. Each lifecycle
 * hook runs the base class first, then the optional SimpleHttpListener. Exceptions from the
 * listener are caught and printed. On completion the listener gets the total count and itemDatas,
 * and the list is then cleared.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.GameComment;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

/**
 * 游戏评价操作提交
 */
public class GameCommentDao extends AbstractItemDao {

	public GameComment getGameComment() {
		return gameComment;
	}

	public void setGameComment(GameComment gameComment) {
		this.gameComment = gameComment;
	}

	private SimpleHttpListener httpListener;

	/**
	 * json模型
	 */
	private GameComment gameComment;

	/**
	 * 构造方法
	 * @param dataView
	 * @param baseUrl
	 * @param gameComment
	 */
	public GameCommentDao(DataView dataView, String baseUrl,GameComment gameComment) {
		super(dataView, baseUrl);
		// prepare reads this model directly, so it must be non-null before a request runs.
		// setGameComment can replace it between requests.
		this.gameComment = gameComment;

	}

	public SimpleHttpListener getHttpListener() {
		return httpListener;
	}

	public void setHttpListener(SimpleHttpListener httpListener) {
		this.httpListener = httpListener;
	}

	@Override
	public void onError(int code, Throwable rawData, Object target) {
		super.onError(code, rawData, target);
		try {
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
			if(httpListener != null){
				// The listener receives the same list object that is cleared right after it
				// returns. Any items it wants to keep must be copied during the call.
				httpListener.onComplete(getTotalCount(),itemDatas);
				itemDatas.clear();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		putParam("appid", gameComment.getAppId());
		putParam("userid", gameComment.getUserId());
		// The action is sent as its decimal text; an action of 2 becomes "2".
		putParam("action", String.valueOf(gameComment.getAction()));
		// Asks the request not to decode this response, unlike GameItemDao, whose default is true.
		request.putInExtends("decoderesponse", false);
		request.putInExtends("class", Result.class);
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
		return false;
	}

	@Override
	protected Class getItemClass() {
		return Result.class;
	}

	@Override
	protected String getCountTag() {
		return "datas";
	}

	@Override
	protected String getIconPath(int posotion) {
		return null;
	}

}
