package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

/**
 * 下载统计数据提交
 */
public class DownloadAnalyticDao extends AbstractItemDao {

	//------------------------------------------属性集----------------------------------------------------------------------//

	/**	软件id */
	private String appid = null;
	
	/**	用户id */
	private String userid = null;
	
	/**	统计标识符 */
	private String tag = null;

	/**	请求监听器 */
	private SimpleHttpListener httpListener;

	//------------------------------------------功能函数----------------------------------------------------------------------//

	/**
	 * 构造函数
	 * @param dataView 调用该模块的界面回调接口
	 * @param baseUrl 服务器端baseUrl
	 */
	public DownloadAnalyticDao(DataView dataView, String baseUrl) {
		super(dataView, baseUrl);
	}

	/**
	 * 获取请求监听器 
	 * @return the httpListener
	 */
	public SimpleHttpListener getHttpListener() {
		return httpListener;
	}

	/**
	 * 设置请求监听器 
	 * @param httpListener the httpListener to set
	 */
	public void setHttpListener(SimpleHttpListener httpListener) {
		this.httpListener = httpListener;
	}


	/**
	 * 获取软件id 
	 * @return the appid
	 */
	public String getAppid() {
		return appid;
	}

	/**
	 * 设置软件id 
	 * @param appid the appId to set
	 */
	public void setAppid(String appid) {
		this.appid = appid;
	}

	/**
	 * 获取用户id 
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * 设置用户id 
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * 获取统计标识符 
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * 设置统计标识符 
	 * @param tag the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 获取图标 @see AbstractItemDao.getIconPath()
	 * @param position 图标位置
	 * @return 无图标，返回null
	 */
	@Override
	protected String getIconPath(int position) {
		return null;
	}

	/**
	 * 是否需要加密 @see AbstractItemDao.needEncypt()
	 * @return true：加密 false：不加密
	 */
	protected boolean needEncypt() {
		return false;
	}

	/**
	 * 启动缓存 @see AbstractItemDao.needLoadCache()
	 * @return true：启动缓存 false：不启动缓存
	 */
	public boolean needLoadCache() {
		return false;
	}

	/**
	 * 准备加载数据，加载数据前调用 @see AbstractItemDao.prepare(ExecuteRequest request)
	 * @param request 请求对象
	 */
	@Override
	protected void prepare(ExecuteRequest request) {
		// Parameters left over from an earlier submission are cleared first, so each call sends
		// only the current appid, userid and tag.
		clear();	//	清空该类对象
		// With generalParam false, the shared request parameters are left out and only the three
		// below are sent.
		generalParam = false;	//	设置无公共参数
		//	加入参数
		putParam("appid", appid);
		// A missing user id is sent as "-1", so the server always receives a userid.
		if (userid==null)
		{
			putParam("userid", "-1");
		}
		else
			putParam("userid", userid);
		//	传递设备ID
		putParam("tag", getDeviceId());
	}

	/**
	 * 获取数据对象类 @see AbstractItemDao.getItemClass()
	 * @return 数据对象类
	 */
	@Override
	protected Class getItemClass() {
		return Result.class;
	}

	/**
	 * 获取计数标识符 @see AbstractItemDao.getCountTag()
	 * @return 计数标识符
	 */
	@Override
	protected String getCountTag() {
		return null;
	}
	
	/* 获取该程序设备ID*/
	private String getDeviceId(){
		// Returns null if "deviceid" was never stored in MzwConfig, and the cast fails if a
		// non-String was stored.
		return (String)MzwConfig.getInstance().getValue("deviceid");
	}
}
