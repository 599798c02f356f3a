/*
 * Forwards each DaoAcceessObject call to the wrapped OrmLite Dao. Any SQLException is printed and
 * swallowed, so failures surface only as null from the queries or false from the writes.
 */
package com.jaldara.lib.savefile.dao.impl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.jaldara.lib.savefile.dao.DaoAcceessObject;

import java.sql.SQLException;
import java.util.List;

/**
 * @description 
 * OrmLite框架实现
 */
public class OrmLiteDaoImpl implements DaoAcceessObject {

	private Dao dao;
	
	public OrmLiteDaoImpl(Dao dao){
		this.dao = dao;
	}
	
	@Override
	public Object query(Object id) {
		try {
			// OrmLite also returns null for an unknown id, so null here means either no match or a
			// failed query.
			return dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List queryForAll() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean createOrUpdate(Object data) {
		try {
			CreateOrUpdateStatus createOrUpdateStatus = dao.createOrUpdate(data);
			if(createOrUpdateStatus.isCreated()||createOrUpdateStatus.isUpdated())
				return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean update(Object data) {
		try {
			// Returns true whenever no SQLException is thrown; the row count that the Dao returns
			// is ignored.
			dao.update(data);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean delete(Object data) {
		try {
			dao.delete(data);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

}
