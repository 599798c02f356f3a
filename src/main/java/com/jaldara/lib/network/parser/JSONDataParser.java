/*
 * Parses a JSON response into a ResponseResult with fastjson. The label arguments are not
 * consulted, so total, rows and code come from the JSON fields bound onto ResponseResult.
 */
package com.jaldara.lib.network.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.xml.exception.ConvertException;

public class JSONDataParser implements DataParser{

	@SuppressWarnings("unchecked")
	@Override
	public <T> ResponseResult<T> parse(String data, Class<T> dataClazz, String lableCount, String code) throws ConvertException {
		try{
			// The requested row class is set as the thread-local value of the global ParserConfig
			// before the raw ResponseResult class is parsed. It is reset to null afterwards so a
			// later parse on the same thread doesn't see it.
			ParserConfig.getGlobalInstance().getThreadLocal().set(dataClazz);
			ResponseResult<T> responseResult = (ResponseResult<T>)JSON.parseObject(data, ResponseResult.class);
			ParserConfig.getGlobalInstance().getThreadLocal().set(null);
			return responseResult;
		}catch(Exception e){
			throw new ConvertException(e);
		}
	}

}
