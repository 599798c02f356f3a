// Stand-in for Umeng's feedback SDK (com.umeng.fb.FeedbackAgent), which no registry serves. Plain:
// there is no feedback service here, so the feedback screen says so and nothing is sent or synced.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent
{
	private final Context context;

	private final Conversation conversation = new Conversation();

	public FeedbackAgent(Context context)
	{
		this.context = context;
	}

	public void startFeedbackActivity()
	{
		Toast.makeText(context, "Feedback is not available in this build.", Toast.LENGTH_SHORT).show();
	}

	public Conversation getDefaultConversation()
	{
		return conversation;
	}

	public void sync()
	{
	}
}
