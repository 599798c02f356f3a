/*
 * Converts a value to Float by parsing its String.valueOf text; a null value becomes "null" and
 * throws NumberFormatException. String targets get the text, others null.
 */
package com.jaldara.lib.utils.beanutils.convert.impl;

import com.jaldara.lib.utils.beanutils.convert.Converter;

import java.util.Map;

/**
 * Float类型转换类
 *
 */
public class FloatConverter implements Converter{

	@SuppressWarnings("rawtypes")
	public Object convert(Class type, Object orign, Map params) {
		if( type == String.class )
			return String.valueOf(orign);
		else if( type == float.class || type == Float.class )
			return Float.valueOf(String.valueOf(orign));

		return null;
	}

}
