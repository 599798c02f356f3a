/*
 * Hands the body to XMLWorker and copies its three-slot array into a ResponseResult: slot 0 is the
 * total, slot 1 the bean list, slot 2 the code.
 */
package com.jaldara.lib.datainterface.parser;

import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.xml.XMLWorker;
import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;

import java.util.ArrayList;

public class XmlDataParser implements DataParser {

    @Override
    public ResponseResult parse(String content, Class<?> entityClass, String countTag, String key) throws ConvertException {
        // Parse and cast failures alike are rethrown wrapped in a ConvertException, including a
        // ConvertException thrown by XMLWorker itself.
        try {
            Object[] results = XMLWorker.readBeanList(content, entityClass, countTag, key);
            ResponseResult result = new ResponseResult();
            result.setTotal((Integer) results[0]);
            result.setRows((ArrayList) results[1]);
            result.setCode((Integer) results[2]);
            return result;
        } catch (Exception e) {
            throw new ConvertException(e);
        }
    }
}
