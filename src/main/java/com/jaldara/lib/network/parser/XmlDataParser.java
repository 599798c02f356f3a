/*
 * Parses an XML response by delegating to XMLWorker.readBeanList. The returned array is copied
 * into a new ResponseResult, with element 0 as the total, element 1 as the row list and element 2
 * as the code.
 */
package com.jaldara.lib.network.parser;

import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.xml.XMLWorker;
import com.jaldara.lib.xml.exception.ConvertException;

import java.util.ArrayList;

public class XmlDataParser implements DataParser{

	@SuppressWarnings("unchecked")
	@Override
	public <T> ResponseResult<T> parse(String data, Class<T> dataClazz, String labelCount, String labelCode) throws ConvertException {
		// Any failure, including a wrong element type in the array, is rethrown as
		// ConvertException.
		try {
			Object[] results = XMLWorker.readBeanList(data, dataClazz, labelCount, labelCode);
			int count = (Integer)results[0];
			ArrayList<T> rows = (ArrayList<T>)results[1];
			ResponseResult<T> responseResult = new ResponseResult<T>();
			responseResult.setTotal(count);
			responseResult.setRows(rows);
			responseResult.setCode((Integer)results[2]);
			return responseResult;
		} catch (Exception e) {
			throw new ConvertException(e);
		}
	}

}
