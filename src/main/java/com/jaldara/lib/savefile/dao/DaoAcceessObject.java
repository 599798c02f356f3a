/*
 * Untyped data-access contract: fetch by id or fetch all, plus create-or-update, update and
 * delete, each of which reports success as a boolean.
 */
package com.jaldara.lib.savefile.dao;

import java.util.List;

/**
 * 
 * @description数据访问接口
 *
 */
public interface DaoAcceessObject {

	/**
	 * 根据id查询， 获取唯一的一条
	 */
	public Object query(Object id);
	
	/**
	 * 获取所有列表
	 */
	public List queryForAll();
	
	
	public boolean createOrUpdate(Object data);
	
	public boolean update(Object data);

	public boolean delete(Object data);
	
}
