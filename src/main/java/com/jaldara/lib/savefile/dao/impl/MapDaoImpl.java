package com.jaldara.lib.savefile.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaldara.lib.savefile.dao.DaoAcceessObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the entries of one map in a table (_ID, key, value), one row per key; the rows are
 * Map.Entry objects with String keys and values.
 */
public class MapDaoImpl implements DaoAcceessObject {

	private SQLiteDatabase db;
	private String tableName;

	public MapDaoImpl(SQLiteDatabase db, String tableName) {
		this.db = db;
		this.tableName = tableName;
	}

	/**
	 * id is the key; the entry stored under it, or null.
	 */
	@Override
	public Object query(Object id) {
		// String.valueOf turns a null id into the text "null", so a null id matches only a row
		// whose key is that text.
		Cursor cursor = db.query(tableName, new String[] { "key", "value" }, "key=?", new String[] { String.valueOf(id) }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				// Only the first matching row is read; if the table holds the key more than once,
				// the rest are not returned here.
				return new AbstractMap.SimpleEntry(cursor.getString(0), cursor.getString(1));
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	@Override
	public List queryForAll() {
		List result = new ArrayList();
		// Sorting by _ID returns the entries in row-id order.
		Cursor cursor = db.query(tableName, new String[] { "key", "value" }, null, null, null, null, "_ID");
		try {
			while (cursor.moveToNext()) {
				result.add(new AbstractMap.SimpleEntry(cursor.getString(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	@Override
	public boolean createOrUpdate(Object data) {
		// Update runs first, so an existing key is rewritten in place and no second row is added
		// for it. Only when no row changed does it fall through to insert.
		if (update(data)) {
			return true;
		}
		Map.Entry entry = (Map.Entry) data;
		ContentValues values = new ContentValues();
		values.put("key", String.valueOf(entry.getKey()));
		// A null value is stored as SQL NULL, not as the text "null". The key has no such guard.
		values.put("value", entry.getValue() == null ? null : String.valueOf(entry.getValue()));
		// SQLiteDatabase.insert reports failure as -1.
		return db.insert(tableName, null, values) != -1;
	}

	/**
	 * True when a row with the entry's key was changed.
	 */
	@Override
	public boolean update(Object data) {
		Map.Entry entry = (Map.Entry) data;
		ContentValues values = new ContentValues();
		values.put("value", entry.getValue() == null ? null : String.valueOf(entry.getValue()));
		// If the key appears in more than one row, every one of them gets the new value.
		return db.update(tableName, values, "key=?", new String[] { String.valueOf(entry.getKey()) }) > 0;
	}

	@Override
	public boolean delete(Object data) {
		Map.Entry entry = (Map.Entry) data;
		// Only the key is used; the entry's value is ignored.
		return db.delete(tableName, "key=?", new String[] { String.valueOf(entry.getKey()) }) > 0;
	}
}
