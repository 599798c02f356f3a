/*
 * Opens a SQLite file at a given path through ORMLite, creates the tables of the given entity
 * classes, and hands out its connection source and DAOs until release closes both.
 */
package com.jaldara.lib.manager.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 以 ORMLite 打开指定路径的数据库文件，并为给出的实体类建表
 */
public class DownloadOpenHelper {

	private SQLiteDatabase database;

	private AndroidConnectionSource conn;

	public DownloadOpenHelper(String path, Class... tables) {
		database = SQLiteDatabase.openOrCreateDatabase(path, null);
		conn = new AndroidConnectionSource(database);
		try {
			for (Class table : tables) {
				// IfNotExists keeps existing tables and their rows when the same file is opened
				// again.
				TableUtils.createTableIfNotExists(conn, table);
			}
		} catch (SQLException e) {
			// Closes the connection and the database before throwing, so a failed setup leaves
			// nothing open.
			release();
			throw new IllegalStateException(e);
		}
	}

	public ConnectionSource getConn() {
		return conn;
	}

	public <T> Dao<T, ?> getDao(Class<T> clazz) throws SQLException {
		return DaoManager.createDao(conn, clazz);
	}

	/**
	 * 关闭数据库
	 */
	public void release() {
		conn.close();
		database.close();
	}
}
