/*
 * Converts a value to Double by parsing its String.valueOf text, e.g. Integer 3 becomes 3.0. A
 * String target gets the text and any other type null.
 */
package com.jaldara.lib.utils.beanutils.convert.impl;

import com.jaldara.lib.utils.beanutils.convert.Converter;

import java.util.Map;

/**
 * double类型转换类
 *
 */
public class DoubleConverter implements Converter{

	@SuppressWarnings("rawtypes")
	public Object convert(Class type, Object orign, Map params) {
		if( type == String.class )
			return String.valueOf(orign);
		else if( type == double.class || type == Double.class )
			return Double.valueOf(String.valueOf(orign));

		return null;
	}

}
