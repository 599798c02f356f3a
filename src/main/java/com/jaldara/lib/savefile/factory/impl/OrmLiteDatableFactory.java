/*
 * Backs the reflective factory with a SQLite database through OrmLite. init opens or creates the
 * database file and wraps it in a connection source; release closes both. getDao ensures the
 * entity's table exists before building a DAO, and getMapDao creates a key/value table named after
 * the field.
 */
package com.jaldara.lib.savefile.factory.impl;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;
import com.jaldara.lib.savefile.dao.DaoAcceessObject;
import com.jaldara.lib.savefile.dao.impl.MapDaoImpl;
import com.jaldara.lib.savefile.dao.impl.OrmLiteDaoImpl;

import java.sql.SQLException;

public class OrmLiteDatableFactory extends AbstractDatableFactory {
	private AndroidConnectionSource conn;
	private SQLiteDatabase db;

	@Override
	protected DaoAcceessObject getDao(Class clazz) throws SQLException {
		TableUtils.createTableIfNotExists(conn, clazz);
		Dao dao = DaoManager.createDao(conn, clazz);
		return new OrmLiteDaoImpl(dao);
	}

	public OrmLiteDatableFactory() {
		super();
	}

	@Override
	public void release() {
		conn.close();
		db.close();
	}

	@Override
	public void init(Object...args) {
		// The path is args[0] turned to text with String.valueOf; calling init with no arguments
		// throws ArrayIndexOutOfBoundsException.
		db = SQLiteDatabase.openOrCreateDatabase(String.valueOf(args[0]), null);
		conn = new AndroidConnectionSource(db);
	}

	@Override
	protected DaoAcceessObject getMapDao(String tableName) {
		// The table name is joined into the SQL text as given, and key and value are declared
		// without column types, which SQLite accepts.
		db.execSQL("create table if not exists " + tableName
				+ "(_ID INTEGER PRIMARY KEY AUTOINCREMENT,key,value)");
		return new MapDaoImpl(db, tableName);

	}
}
