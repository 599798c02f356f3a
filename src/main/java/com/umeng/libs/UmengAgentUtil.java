/*
 * Two static helpers around Umeng's MobclickAgent. One configures analytics at startup: debug log,
 * online config, report policy, no auto location and error capture. The other saves statistics
 * before killing the current process.
 */
package com.umeng.libs;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengAgentUtil {
	//更新友盟信息
	public static void updateUmeng(Context context,boolean showLog){
		//为了安全起见，在调试阶段可以开启调试日志
		MobclickAgent.setDebugMode(showLog);
		// 更新在线参数
		MobclickAgent.updateOnlineConfig(context);
		//设置默认的数据发送策略
		MobclickAgent.setDefaultReportPolicy(context, 6);
		//禁用UMENG的位置服务
		MobclickAgent.setAutoLocation(false);
		//捕获未知的异常
		MobclickAgent.onError(context);
	}
	public static void killprocessAndSaveInfo(Context context){
		//保存统计信息
		MobclickAgent.onKillProcess(context);
		//强制杀死进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
