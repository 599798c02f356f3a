/*
 * Opens the Umeng feedback screen and syncs feedback records through one FeedbackAgent in a static
 * field, created from the first Context to reach either method and reused afterwards.
 */
package com.umeng.libs;

import android.content.Context;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class UmengFeedBackUtil {
	/** UMENG反馈功能需要的对象 */
	public static FeedbackAgent agent = null;// 提供开发者与用户进行feedback的交互对象

	/**
	 * 跳转到反馈的界面
	 * 
	 * @param context
	 */
	public static void startFeedBack(Context context) {
		if (agent == null) {
			agent = new FeedbackAgent(context);
		}
		/** 不需要检测是否更新只需要直接跳转到反馈界面 */
		agent.startFeedbackActivity();
	}

	/**
	 * 检查更新反馈记录
	 * 
	 * @param context
	 */
	public static void updateFeedBack(Context context) {
		updateFeedBack(context, null);
	}

	/*
	 * 检查更新反馈记录 
	 */
	public static void updateFeedBack(Context context, Conversation.SyncListener listener) {
		if (null == agent) {
			agent = new FeedbackAgent(context);
		}
		// With a listener, the default conversation is synced with it; without one, the
		// agent-level sync runs.
		if (listener != null) {
			agent.getDefaultConversation().sync(listener);
		} else {
			agent.sync();
		}
	}
}
