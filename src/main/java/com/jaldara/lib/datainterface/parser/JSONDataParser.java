/*
 * Reads the "rows" member of a JSON body as an array of entityClass objects and wraps it in a
 * ResponseResult whose paging fields are fixed at 1.
 */
package com.jaldara.lib.datainterface.parser;

import com.alibaba.fastjson.JSON;
import com.jaldara.lib.datainterface.domain.ResponseResult;

import java.util.List;

import org.json.JSONObject;

public class JSONDataParser implements DataParser {

    @Override
    public ResponseResult parse(String content, Class<?> entityClass, String countTag, String key) {
        List<?> lists = null;
        // Any failure, such as malformed JSON or a missing "rows" member, is swallowed and null is
        // returned, so callers must check for null.
        try {
            JSONObject dataObject = new JSONObject(content);
            String dataObjectRows = dataObject.getString("rows");
            lists = JSON.parseArray(dataObjectRows, entityClass);
            ResponseResult result = new ResponseResult();
            result.setRows(lists);
            result.setPagecount(Integer.valueOf("1"));
            result.setPagenum(Integer.valueOf("1"));
            result.setTotal(Integer.valueOf("1"));
            return result;
        } catch (Exception e) {
        }
        return null;
    }
}
