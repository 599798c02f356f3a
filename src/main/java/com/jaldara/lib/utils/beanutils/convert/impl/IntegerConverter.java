/*
 * Converts a value to Integer by parsing its String.valueOf text, so Double 12.5 gives "12.5" and
 * throws NumberFormatException. String targets get the text, others null.
 */
package com.jaldara.lib.utils.beanutils.convert.impl;

import com.jaldara.lib.utils.beanutils.convert.Converter;

import java.util.Map;

/**
 * 整形转换类
 *
 */
public class IntegerConverter implements Converter {

	@SuppressWarnings("rawtypes")
	public Object convert(Class type, Object orign, Map params) {
		if( type == String.class )
			return String.valueOf(orign);
		else if( type == int.class || type == Integer.class )
			return Integer.valueOf(String.valueOf(orign));

		return null;
	}

}
