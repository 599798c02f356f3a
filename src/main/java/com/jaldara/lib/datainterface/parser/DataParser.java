/*
 * Declares the parser contract that turns a response body into a ResponseResult, and a factory
 * that chooses an implementation by content type. One JSON and one XML parser are built once in a
 * static block and shared by every caller.
 */
package com.jaldara.lib.datainterface.parser;

import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;

import java.util.HashMap;

public interface DataParser {
    public static final String TYPE_JSON = "application/json";

    public static final String TYPE_XML  = "text/xml";

    public ResponseResult parse(String content, Class<?> entityClass,
            String countTag, String key) throws ConvertException;

    final class DataParserFactory {
        private static final HashMap<String, DataParser> PARSERS = new HashMap<String, DataParser>();

        static {
            PARSERS.put(TYPE_JSON, new JSONDataParser());
            PARSERS.put(TYPE_XML, new XmlDataParser());
        }

        /**
         * 根据content type决定使用的解析器
         *
         */
        public static DataParser getParser(String type) {
            // An unknown or null type falls back to XML, e.g. "text/plain" gets the XmlDataParser.
            DataParser parser = PARSERS.get(type);
            if (parser != null) {
                return parser;
            }
            return PARSERS.get(TYPE_XML);
        }
    }
}
