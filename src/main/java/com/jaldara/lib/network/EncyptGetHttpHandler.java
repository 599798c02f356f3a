/*
 * Turns a finished GET response into a status code and, on a 2xx reply, into parsed results stored
 * as out-extras on the ExecuteRequest. Options come from the request's in-extras: target class,
 * charset, whether to run the response decoder or URL-decode, and the count and code tags. The
 * body is decoded, its content type picks a parser, and the parser's total, rows, code and day
 * count are written back. The request is aborted at the end whatever the outcome.
 */
package com.jaldara.lib.network;

import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.DataParser.DataParserFactory;
import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;
import com.jaldara.lib.datainterface.utils.NetworkUtils;

import java.io.IOException;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

import timber.log.Timber;

public class EncyptGetHttpHandler extends GetHttpHandler {
    @Override
    protected int process(HttpUriRequest request, HttpResponse response,
            ExecuteRequest operationRequest, HttpAsyncTask task) {
        try {

            Class clazz = (Class) operationRequest
                    .getInExtends(NetworkConstants.HTTP_IN_CLASS);
            // 1 means success to GetHttpHandler, which then calls onCompleting; each other branch
            // replaces it with an HttpError code.
            int code = 1;
            HttpEntity entity = response.getEntity();

            StatusLine state = response.getStatusLine();
            int httpCode = state.getStatusCode();
            Timber.i("get httpCode" + httpCode);
            Timber.i("url:" + operationRequest.getUrl());
            // 3xx maps to API_REDIRECT, 4xx to API_NOT_USE, 5xx to API_SERVER_ERROR; 2xx is
            // parsed, and anything else, such as 101, gives Unkonw.
            if (httpCode >= 300 && httpCode < 400) {
                code = HttpError.API_REDIRECT;
            } else if (httpCode >= 400 && httpCode < 500) {
                code = HttpError.API_NOT_USE;
            } else if (httpCode >= 500 && httpCode < 600) {
                code = HttpError.API_SERVER_ERROR;
            } else if (httpCode >= 200 && httpCode < 300) {
                try {
                    String oldCharset = (String) operationRequest
                            .getInExtends(NetworkConstants.HTTP_IN_CHARSET);
                    // Falls back to UTF-8 when no charset was supplied.
                    String got = EntityUtils.toString(entity,
                            oldCharset != null ? oldCharset : "UTF-8");
                    Boolean decode = (Boolean) operationRequest
                            .getInExtends(NetworkConstants.HTTP_IN_DECODERESPONSE);

                    // Only an explicit false skips decodeResponse; a null flag still decodes.
                    String xml = decode != null && !decode ? got : NetworkUtils
                            .decodeResponse(got);

                    // 需要时对原始响应做URL解码
                    Boolean needDecode = (Boolean) operationRequest
                            .getInExtends(NetworkConstants.HTTP_IN_URLDECODE);
                    if (needDecode != null && needDecode) {
                        // Decodes the raw text, not the decodeResponse result, so when this flag
                        // is set the earlier decoding is replaced.
                        xml = URLDecoder.decode(got, NetworkConstants.CHARSET);
                    }
                    Timber.i(xml);

                    // Both the raw body and the processed text are kept, under separate out keys.
                    operationRequest.putOutExtends(
                            NetworkConstants.HTTP_OUT_RESULT, got);
                    operationRequest.putOutExtends(
                            NetworkConstants.HTTP_OUT_XML, xml);

                    // 解析Xml
                    String datas = (String) operationRequest
                            .getInExtends(NetworkConstants.HTTP_IN_COUNT_TAG);
                    String code_tag = (String) operationRequest
                            .getInExtends(NetworkConstants.HTTP_IN_CODE_TAG);
                    String contentType = entity.getContentType().getValue();
                    if (!TextUtils.isEmpty(contentType)
                            && contentType.contains(";")) {
                        // Drops parameters: "Text/HTML; charset=utf-8" becomes "Text/HTML", then
                        // lower-case "text/html".
                        contentType = contentType.split(";")[0];
                    }
                    if (!TextUtils.isEmpty(contentType)) {
                        contentType = contentType.toLowerCase();
                    }
                    // An HTML content type whose processed text does not start with '<' is parsed
                    // as JSON instead.
                    if ("text/html".equals(contentType) && !xml.startsWith("<")) {
                        contentType = "application/json";
                    }
                    ResponseResult result = DataParserFactory.getParser(
                            contentType).parse(xml, clazz, datas, code_tag);

                    operationRequest.putOutExtends(
                            NetworkConstants.HTTP_OUT_TOTAL_COUNT,
                            result.getTotal());

                    operationRequest
                            .putOutExtends(NetworkConstants.HTTP_OUT_DATAS,
                                    result.getRows());
                    operationRequest.putOutExtends(NetworkConstants.HTTP_OUT_CODE, result.getCode());
                    operationRequest.putOutExtends(NetworkConstants.HTTP_OUT_DAYGAMECOUNT, result.getDaygamecount());

                } catch (ParseException e) {
                    // Reading the body as text failed.
                    code = HttpError.RESPONSE_DECODE_ERROR;
                } catch (IOException e) {
                    code = HttpError.RESPONSE_DECODE_ERROR;
                } catch (ConvertException e) {
                    // The parser rejected the text; HTTP_OUT_RESULT and HTTP_OUT_XML are already
                    // set by this point.
                    code = HttpError.XML_DECODE_ERROR;
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any other failure, such as a response with no Content-Type header, lands
                    // here.
                    code = HttpError.RESPONSE_UNKONW;
                }
            } else {
                code = HttpError.Unkonw;
            }

            return code;
        } finally {
            // Runs after the return value is computed, releasing the connection on every path.
            request.abort();
        }
    }

}
