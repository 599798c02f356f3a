/*
 * Saves and restores an object by reflection, using only its fields that carry the Datable
 * annotation. A field with no listed sub-field names is stored or read as one whole row through
 * getDao for its declared type. Otherwise each named inner field is handled on its own:
 * collections go element by element to the DAO of the paired dataType class, and maps go entry by
 * entry to a table from getMapDao named after the inner field. Subclasses supply both DAO lookups,
 * so the storage engine stays outside this class.
 */
package com.jaldara.lib.savefile.factory.impl;

import com.jaldara.lib.savefile.dao.DaoAcceessObject;
import com.jaldara.lib.savefile.factory.Datable;
import com.jaldara.lib.savefile.factory.DatableFactory;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractDatableFactory implements DatableFactory {

	/**
	 * field.get works on private fields here only because getAnnotaionFields has already made
	 * every declared field accessible.
	 */
	@Override
	public void save(Object parent) throws IllegalAccessException,
			NoSuchFieldException, SQLException {
		List<Field> annotaionFields = getAnnotaionFields(parent.getClass());
		Iterator<Field> iterator = annotaionFields.iterator();
		while (iterator.hasNext()) {
			Field field = iterator.next();
			Datable datable = field.getAnnotation(Datable.class);
			String[] fields = datable.fields();
			Class[] dataType = datable.dataType();
			Object object = field.get(parent);
			// An empty fields list saves the whole field value as one row of its declared type's
			// table; a non-empty list saves only the named inner fields of that value.
			if (fields == null || fields.length == 0) {
				Class type = field.getType();
				getDao(type).createOrUpdate(object);
			} else {
				// dataType is paired with fields by index, so it needs at least as many entries:
				// fields {a, b} with dataType {A.class} throws ArrayIndexOutOfBoundsException on
				// b.
				processSaveComplexField(object, fields, dataType);
			}
		}
	}

	/**
	 * A null inner value is skipped, so nothing is written for it and stored rows stay as they
	 * were.
	 */
	private void processSaveComplexField(Object obj, String[] fieldNames,
			Class[] classes) throws IllegalAccessException,
			NoSuchFieldException, SQLException {
		Class clazz = obj.getClass();
		DaoAcceessObject dao;
		for (int i = 0; i < fieldNames.length; i++) {
			String fieldName = fieldNames[i];
			// getDeclaredField finds only fields declared on the value's own runtime class, not
			// inherited ones, and throws NoSuchFieldException for an unknown name.
			Field declaredField = clazz.getDeclaredField(fieldName);
			declaredField.setAccessible(true);
			Object value = declaredField.get(obj);
			Class type = classes[i];
			if (value != null) {
				if (value instanceof Collection) {
					dao = getDao(type);
					Collection collection = (Collection) value;
					Iterator iterator = collection.iterator();
					while (iterator.hasNext()) {
						Object elem = iterator.next();
						dao.createOrUpdate(elem);
					}
				} else if (value instanceof Map) {
					// Each Map.Entry is handed to the DAO as one row of the table named after the
					// field; classes[i] plays no part in this branch.
					dao = getMapDao(fieldName);
					Map map = (Map) value;
					Set entrySet = map.entrySet();
					Iterator iterator = entrySet.iterator();
					while (iterator.hasNext()) {
						Object elem = iterator.next();
						dao.createOrUpdate(elem);
					}
				} else {
					dao = getDao(type);
					dao.createOrUpdate(value);
				}
			}
		}
	}

	/**
	 * Mirror of the save path, but picks the branch from the declared field type: any Collection
	 * field gets the bulk handling, while only a field typed exactly Map gets the map handling.
	 */
	private void processLoadComplexField(Object obj, String[] fields,
			Class[] classes) throws IllegalAccessException,
			NoSuchFieldException, SQLException {
		Class clazz = obj.getClass();
		DaoAcceessObject dao;
		for (int i = 0; i < fields.length; i++) {
			String fieldName = fields[i];
			Field declaredField = clazz.getDeclaredField(fieldName);
			Class type = declaredField.getType();
			declaredField.setAccessible(true);
			Class elemType = classes[i];
			if (type == List.class) {
				declaredField.set(obj, getDao(elemType).queryForAll());
			} else if (Collection.class.isAssignableFrom(type)) {
				List rows = getDao(elemType).queryForAll();
				// A field declared as ArrayList takes the queried list directly when the DAO
				// returns an ArrayList; otherwise a new collection of the field's type is filled
				// with the rows.
				if (rows == null || type.isInstance(rows)) {
					declaredField.set(obj, rows);
				} else {
					Collection collection;
					// An interface type such as Set gets a LinkedHashSet, which keeps query order
					// and drops rows that are equal; a concrete type needs a no-arg constructor.
					if (type.isInterface()) {
						collection = new LinkedHashSet();
					} else {
						try {
							collection = (Collection) type.newInstance();
						} catch (InstantiationException e) {
							throw new IllegalStateException(e);
						}
					}
					collection.addAll(rows);
					declaredField.set(obj, collection);
				}
			} else if (type == Map.class) {
				dao = getMapDao(fieldName);
				List<Map.Entry> queryForAll = dao.queryForAll();
				// An empty key/value table leaves the field as the new instance's constructor set
				// it.
				if (queryForAll != null && queryForAll.size() > 0) {
					Map map = new HashMap();
					for (Iterator iterator = queryForAll.iterator(); iterator
							.hasNext();) {
						Map.Entry tempEntry = (Map.Entry) iterator.next();
						map.put(tempEntry.getKey(), tempEntry.getValue());
					}
					declaredField.set(obj, map);
				}
			} else {
				dao = getDao(elemType);
				List queryForAll = dao.queryForAll();
				if (queryForAll != null && queryForAll.size() > 0) {
					declaredField.set(obj, queryForAll.get(0));
				}
			}
		}
	}

	/**
	 * The result comes from clazz's no-arg constructor; a whole-row field whose table is empty
	 * keeps the value that constructor gave it.
	 */
	@Override
	public Object load(Class clazz) throws IllegalAccessException,
			InstantiationException, NoSuchFieldException, SQLException {
		List<Field> annotaionFields = getAnnotaionFields(clazz);
		Iterator<Field> iterator = annotaionFields.iterator();
		Object obj = clazz.newInstance();
		Object result = null;
		while (iterator.hasNext()) {
			Field field = iterator.next();
			Datable datable = field.getAnnotation(Datable.class);
			String[] fields = datable.fields();
			Class[] dataType = datable.dataType();
			Class fieldType = field.getType();
			if (fields == null || fields.length == 0) {
				List queryForAll = getDao(fieldType).queryForAll();
				if (queryForAll != null && queryForAll.size() > 0) {
					field.set(obj, queryForAll.get(0));
				}
			} else {
				// A complex field is always replaced by a fresh instance of its declared type,
				// even when every inner table is empty.
				result = fieldType.newInstance();
				processLoadComplexField(result, fields, dataType);
				field.set(obj, result);
			}

		}
		return obj;
	}

	/**
	 * Only fields declared on clazz itself are collected, not those of superclasses, in reflection
	 * order, which Java does not guarantee. Every field is made accessible, not only the annotated
	 * ones.
	 */
	private List getAnnotaionFields(Class clazz) {
		Field[] fields = clazz.getDeclaredFields();
		List result = new ArrayList();
		for (int i = 0; fields != null && i < fields.length; i++) {
			Field field = fields[i];
			field.setAccessible(true);
			boolean present = field.isAnnotationPresent(Datable.class);
			if (present) {
				result.add(field);
			}
		}
		return result;
	}

	protected abstract DaoAcceessObject getDao(Class clazz) throws SQLException ;

	protected abstract DaoAcceessObject getMapDao(String tableName);

}
