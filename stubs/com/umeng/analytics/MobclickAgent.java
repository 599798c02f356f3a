// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which no registry
// serves. Plain: it reports nothing anywhere, and online parameters are absent ("" as when the
// service can't be reached).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent
{

	public static void onEvent(Context context, String eventId)
	{
	}

	public static void onResume(Context context)
	{
	}

	public static void onPause(Context context)
	{
	}

	public static void onError(Context context)
	{
	}

	public static void onKillProcess(Context context)
	{
	}

	public static void updateOnlineConfig(Context context)
	{
	}

	public static String getConfigParams(Context context, String key)
	{
		return "";
	}

	public static void setDebugMode(boolean debug)
	{
	}

	public static void setDefaultReportPolicy(Context context, int policy)
	{
	}

	public static void setAutoLocation(boolean enable)
	{
	}

}
