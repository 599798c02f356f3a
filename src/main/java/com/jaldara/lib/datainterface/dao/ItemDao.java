package com.jaldara.lib.datainterface.dao;

import android.widget.BaseAdapter;

/**
 * 列表应用的数据模型接口
 * 
 */
public interface ItemDao {

	/**
	 * 底层服务器地址
	 * 
	 * @param url
	 */
	void setUrl(String url);

	/**
	 * 设置需要更新列表的适配器
	 * 
	 * @param adapter
	 */
	void setAdapter(BaseAdapter adapter);

	/**
	 * 是否支持获取全部的记录数
	 * 
	 * @return
	 */
	boolean isLoadCount();

	/**
	 * 当前数据模型是否处于加载状态
	 * 
	 * @return
	 */
	boolean isLoading();

	/**
	 * 获取总记录数
	 * 
	 * @return
	 */
	int getTotalCount();

	/**
	 * 设置每页加载的数据大小
	 * 
	 * @param pageSize
	 */
	void setPageSize(int pageSize);

	/**
	 * 获取已加载的数据
	 * 
	 * @return
	 */
	int getCount();

	/**
	 * 获取指定位置的数据，type为其在列表中的位置，0开始
	 * 
	 * @param type
	 * @return
	 */
	Object getItem(int type);

	/**
	 * 设置是否更新
	 * 
	 * @param isRefresh
	 */
	void setRefresh(boolean isRefresh);

	/**
	 * 加载下一页数据
	 */
	void next();
	
	/**
	 * 加载下一页数据
	 */
	void next(boolean needEncypt);

	/**
	 * 加载第一页数据
	 */
	void first();
	
	/**
	 * 加载第一页数据
	 */
	void first(boolean needEncypt);

	/**
	 * 设置缓存时间
	 * 
	 * @param cachetime
	 */
	void setCachetime(long cachetime);

	/**
	 * 清理所有数据
	 */
	void clear();

	/**
	 * 设置当前页数
	 * 
	 * @param currentPage
	 */
	void setCurrentPage(int currentPage);
}
