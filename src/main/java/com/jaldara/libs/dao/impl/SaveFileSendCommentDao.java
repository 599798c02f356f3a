/*
 * Posts a comment on the item named by id as the given user, through the AbstractItemDao request
 * cycle. prepare rewrites the PostRequest's parameters just before sending, so setContent must be
 * called first. Lifecycle callbacks go to the listener if one is set, and the loaded data is
 * cleared after an error and after a completion that reached the listener.
 */
package com.jaldara.libs.dao.impl;

import android.os.Build;

import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.MD5;
import com.jaldara.lib.view.common.DataView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class SaveFileSendCommentDao extends AbstractItemDao {
	/**
	 * Appended to the inner digest when secret_key is computed in prepare.
	 */
	public static final String fuck_shirt = "YOUR_SECRET_SALT";

	private String id;
	private String content;
	private SimpleHttpListener httpListener;
	private PostRequest postRequest;
	private User user;

	/**
	 * The same PostRequest goes to the superclass and is kept here so prepare can rewrite its
	 * parameters.
	 */
	public SaveFileSendCommentDao(DataView mDataView, PostRequest url,SimpleHttpListener httpListener,User user,String id) {
		super(mDataView, url);
		this.httpListener = httpListener;
		this.postRequest = url;
		this.user=user;
		this.id=id;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public SimpleHttpListener getmListener() {
		return httpListener;
	}

	public void setmListener(SimpleHttpListener mListener) {
		this.httpListener = mListener;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
	protected boolean needEncypt() {
		return false;
	}

	@Override
	public boolean needLoadCache() {
		return false;
	}

	@Override
	public void onError(int code, Throwable e, Object attachObj) {
		super.onError(code, e, attachObj);
		try {
			if(httpListener!=null)
				httpListener.onError(code, e, attachObj);
			// clear runs after every error, whether or not a listener is set.
			clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		try {
			if(httpListener!=null)
				httpListener.onPrepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object result) {
		super.onComplete(result);
		try {
			if(httpListener!=null){
				// The listener gets the total count and the parsed items before clear runs.
				// Without a listener, clear is skipped and the items stay.
				httpListener.onComplete(getTotalCount(), itemDatas);
				clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel() {
		super.onCancel();
	}

	@Override
	protected void prepare(ExecuteRequest executeRequest) {
		// Earlier parameters are cleared so each send carries only this comment's fields.
		Map postParameters = postRequest.getPostParameter();
		if(postParameters!=null){
			postParameters.clear();
		}
		postParameters.put("uid", String.valueOf(user.getUserid()));
		postParameters.put("username", user.getUsername());
		try {
			// Sends manufacturer, a space and the upper-cased model, URL-encoded; UTF-8 is always
			// supported by Java, so the catch does not fire.
			postParameters.put(
					"device",
					URLEncoder.encode(Build.MANUFACTURER + " "
							+ Build.MODEL.toUpperCase(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		postParameters.put("id",id);
		postParameters.put("comment", content);
		// secret_key is md5(md5(userid + id + content) + the class constant), concatenated in that
		// order with no separators.
		postParameters.put(
				"secret_key",
				MD5.md5sum(MD5.md5sum(user.getUserid()
						+ id + content) + fuck_shirt));
		// Extras the request executor reads: response decoding off and Result as the item class.
		executeRequest.putInExtends("decoderesponse", false);
		executeRequest.putInExtends("class",Result.class);

	}

	@Override
	protected String getCountTag() {
		return null;
	}

}
