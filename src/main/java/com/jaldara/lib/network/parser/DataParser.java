/*
 * Turns a raw response string into a ResponseResult whose rows are of a given class.
 * DataParserFactory picks the implementation by MIME type and falls back to the XML parser for any
 * unregistered or null type.
 */
package com.jaldara.lib.network.parser;

import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.xml.exception.ConvertException;

import java.util.HashMap;

public interface DataParser {

	public <T> ResponseResult<T> parse(String data, Class<T> dataClazz, String lableCount, String lableCode) throws ConvertException;
	
	String TYPE_JSON = "application/json";
	String TYPE_XML = "text/xml";
	
	/**
	 * The map is filled once in the static block and only read after that, so getParser returns
	 * shared parser instances.
	 */
	public final static class DataParserFactory {
		private static final HashMap<String, DataParser> PARSERS = new HashMap<String, DataParser>();
		static {
			PARSERS.put(TYPE_JSON, new JSONDataParser());
			PARSERS.put(TYPE_XML, new XmlDataParser());
		}

		public static DataParser getParser(String mimeType) {
			DataParser parser = PARSERS.get(mimeType);
			if (parser == null) {
				parser = PARSERS.get(TYPE_XML);
			}
			return parser;
		}
	}

}
