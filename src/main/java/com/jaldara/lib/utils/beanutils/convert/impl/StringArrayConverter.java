/*
 * Converter that turns an array into String[]: a String[] is returned as it is, and any other
 * object array is copied element by element with String.valueOf.
 */
package com.jaldara.lib.utils.beanutils.convert.impl;

import com.jaldara.lib.utils.beanutils.convert.Converter;

import java.util.Map;

/**
 * 字符串数组转换类
 *
 */
public class StringArrayConverter implements Converter {

	@SuppressWarnings("rawtypes")
	public Object convert(Class type, Object orign, Map params) {
		if (orign instanceof String[])
			return orign;
		else if (orign instanceof Object[]) {
			Object[] values = (Object[]) orign;
			String[] strs = new String[values.length];
			for (int i = 0; i < values.length; i++) {
				// String.valueOf turns a null element into the text "null".
				strs[i] = String.valueOf(values[i]);
			}
			return strs;
		}

		// Primitive arrays, non-arrays and null all give null.
		return null;
	}

}
