/*
 * Caches one class's getter and setter Methods by property name and reads or writes them on a held
 * bean. When built eagerly, the constructor fills both maps from the public getter names. When
 * built lazily, findMethod looks methods up on first use. push converts a value with the shared
 * BeanUtils converters before calling the setter, and pop calls the getter. updateBean swaps the
 * target so one descriptor serves many instances of one class.
 */
package com.jaldara.lib.utils.beanutils.domain;

import com.jaldara.lib.utils.beanutils.BeanUtils;
import com.jaldara.lib.utils.beanutils.convert.Converter;
import com.jaldara.lib.utils.beanutils.exception.FieldException;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 一个bean的全局描述类
 * 
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BeanPropertiesDescriptor {
	// 多肽类的class类
	private Class clazz;

	// 一个多肽类的所有的set方法集合
	private HashMap setter;

	// 一个多肽类的所有的get方法集合
	private HashMap getter;

	// 一个多肽类的所有的属性集合
	private String[] properties;

	// 是否已经初始化了setter，与getter的hashMap；
	private boolean isInit;

	// 多肽的本实体引用。
	private Object bean;

	/**
	 * 通过某个多肽的class。来构建本描述类
	 * 
	 * @param clazz
	 *            多肽类
	 * @param isInit
	 *            通过该参数来标识是否初始化设定它的属性与get，set方法。实现懒加载模式。
	 */
	public BeanPropertiesDescriptor(Class clazz, boolean isInit) {
		this.clazz = clazz;

		if (isInit) {
			setter = new HashMap();
			getter = new HashMap();

			// isInit is still false at this point, so this scans the class through
			// findAllProperties instead of reading the empty setter map.
			properties = getAllPropertiesName();
			for (int i = 0; properties != null && i < properties.length; i++) {
				String fieldName = properties[i];

				Method get = BeanUtils.findGetter(fieldName, clazz);
				Method set = BeanUtils.findSetter(fieldName, clazz);

				getter.put(fieldName, get);
				// A read-only property stores a null setter, so its name is still a key in both
				// maps.
				setter.put(fieldName, set);
			}

			this.isInit = true;
		}
	}

	// The Class constructor leaves bean null; push and pop need a bean given here or through
	// updateBean.
	public BeanPropertiesDescriptor(Object bean, boolean isInit) {
		this(bean.getClass(), isInit);
		this.bean = bean;
	}

	/**
	 * 判断某属性的get方法返回类型是否为数组
	 * 
	 * @param fieldName
	 * @return
	 */
	public boolean isArray(String fieldName) {
		// Needs the getter map created and holding the name, otherwise it throws
		// NullPointerException.
		return ((Method) getter.get(fieldName)).getReturnType().isArray();
	}

	/**
	 * 推送某个属性名跟其值到本身多肽类中
	 * 
	 * @param fieldName
	 * @param value
	 * @throws FieldException
	 */
	public void push(String fieldName, Object value) throws FieldException {
		if (setter == null)
			setter = new HashMap();

		Method set = findMethod(fieldName, true);
		if (set == null)
			throw new FieldException("set FieldException");

		try {
			Class type = set.getParameterTypes()[0];
			Converter cvt = BeanUtils.getConverter(type);
			Object swapValue = cvt != null ? cvt.convert(type, value, null) : value;

			set.invoke(bean, swapValue);
		} catch (Exception e) {
			e.printStackTrace();
			throw new FieldException(e);
		}
	}

	/**
	 * 从本身多肽类的中获取某个属性的值
	 * 
	 * @param fieldName
	 *            属性名称
	 * @return object 属性值
	 * @throws FieldException
	 */
	public Object pop(String fieldName) throws FieldException {
		if (getter == null)
			getter = new HashMap();

		Method get = findMethod(fieldName, false);
		if (get == null)
			throw new FieldException("get FieldException");

		try {
			return get.invoke(bean);
		} catch (Exception e) {
			throw new FieldException("get FieldException");
		}
	}

	/**
	 * 根据isSetter判断属于get方法还是set方法.
	 * 
	 * @param fieldName
	 * @param isSetter
	 * @return
	 */
	private Method findMethod(String fieldName, boolean isSetter) {
		HashMap map = getter;
		if (isSetter)
			map = setter;

		Method m = (Method) map.get(fieldName);
		// In eager mode a miss returns null with no lookup. In lazy mode a miss is looked up and
		// stored, and a stored null still reads as a miss, so it is searched again on each call.
		if (m == null && !isInit) {
			if (isSetter)
				m = BeanUtils.findSetter(fieldName, clazz);
			else
				m = BeanUtils.findGetter(fieldName, clazz);
			map.put(fieldName, m);

		}
		return m;
	}

	/**
	 * 判断当前多肽类是否包含这个属性
	 * 
	 * @param fieldName
	 * @return
	 */
	public boolean isProperties(String fieldName) {
		// Read-only properties count too, since their key holds a null setter; in lazy mode setter
		// stays null until push first runs.
		return setter.containsKey(fieldName);
	}

	/**
	 * 更新到一个新的bean对象中，由于该工具类是设计给多个类共同使用，因此引入这个方法接囗。
	 * 
	 * @param bean
	 */
	public void updateBean(Object bean) {
		this.bean = bean;
	}

	public String[] getAllPropertiesName() {
		return isInit ? (String[]) setter.keySet().toArray(new String[0])
				: (String[]) BeanUtils.findAllProperties(clazz, new String[0]).toArray(new String[0]);
	}

	// After release in eager mode the maps are empty and isInit stays true, so every later push or
	// pop throws FieldException.
	public void release() {
		// In lazy mode a map may never have been created when push or pop has not been called.
		if (setter != null)
			setter.clear();
		if (getter != null)
			getter.clear();

		bean = null;
	}

	public void copyFrom(BeanPropertiesDescriptor copy) throws FieldException {
		// properties is set only by the eager constructor, so a lazy descriptor throws
		// NullPointerException here. Names without a setter are skipped, and a name that copy
		// cannot read makes pop throw FieldException.
		for (String field : properties) {
			if (findMethod(field, true) == null)
				continue;
			push(field, copy.pop(field));
		}
	}
}
