/*
 * Converts between Date and text with SimpleDateFormat, using the "pattern" entry of params or a
 * default pattern. A String target formats the value, and a Date target parses its String.valueOf
 * text. Any other type yields null, and failures become RuntimeException.
 */
package com.jaldara.lib.utils.beanutils.convert.impl;

import com.jaldara.lib.utils.beanutils.convert.Converter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 特别的日期转换函数
 *
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class DateConverter implements Converter{

	public Object convert(Class type,Object s,Map params) {
		try{
			String pattern = "yyyy-M-d H:m:s";
			if( params != null && params.size() > 0 ){
				String p = (String)params.get("pattern");
				pattern =  p  == null ? "yyyy-M-d H:m:s" : p;
			}
				
			SimpleDateFormat sFormat = new SimpleDateFormat(pattern);

			if( type == String.class )
				return sFormat.format(s);
			else if( type == Date.class )
				return sFormat.parse(String.valueOf(s));
			


		}catch(Exception e){
			throw new RuntimeException(e);
		}
		
		return null;
	}

}
