// Stand-in for Umeng's feedback SDK (com.umeng.fb.model.Conversation), which no registry serves.
// Plain: there is no feedback service, so a sync finds nothing and calls no listener.
package com.umeng.fb.model;

public class Conversation
{

	public interface SyncListener
	{
	}

	public void sync(SyncListener listener)
	{
	}
}
