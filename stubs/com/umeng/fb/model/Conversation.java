// Stand-in for Umeng's feedback SDK (com.umeng.fb.model.Conversation), which no registry serves.
// Plain: there is no feedback service, so a sync finds nothing and calls no listener.
package com.umeng.fb.model;

import java.util.List;

public class Conversation
{

	public interface SyncListener
	{
		void onSendUserReply(List<Reply> replies);

		void onReceiveDevReply(List<DevReply> replies);
	}

	public void sync(SyncListener listener)
	{
	}
}
