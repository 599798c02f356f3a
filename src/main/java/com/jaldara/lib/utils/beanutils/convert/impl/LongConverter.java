/*
 * Converts a value to Long by parsing its String.valueOf text, e.g. Integer 7 gives 7L. A String
 * target gets the text and any other type null.
 */
package com.jaldara.lib.utils.beanutils.convert.impl;

import com.jaldara.lib.utils.beanutils.convert.Converter;

import java.util.Map;

/**
 * 长整型类
 *
 */
public class LongConverter implements Converter{

	@SuppressWarnings("rawtypes")
	public Object convert(Class type, Object orign, Map params) {
		if( type == String.class )
			return String.valueOf(orign);
		else if( type == long.class || type == Long.class )
			return Long.valueOf(String.valueOf(orign));

		return null;
	}

}
