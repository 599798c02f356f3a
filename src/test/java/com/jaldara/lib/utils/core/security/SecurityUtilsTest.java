/*
 * Checks that parameters encoded by NetworkUtils, including non-ASCII text, a space and a plus
 * sign, are not readable in the query and decode back.
 */
package com.jaldara.lib.utils.core.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jaldara.lib.datainterface.utils.NetworkUtils;

import java.net.URLDecoder;

import org.junit.Test;

public class SecurityUtilsTest {

    @Test
    public void requestParamsEncodedByTheDataLayerDecodeBack() throws Exception {
        String params = "appid=7&title=游戏 a+b";
        String query = NetworkUtils.encodeParams("query", params);
        // Strips the "query=" prefix and undoes the URL encoding, leaving the encoded text itself.
        String value = URLDecoder.decode(query.substring("query=".length()), "UTF-8");
        assertFalse(value.contains(params));
        assertEquals(params, NetworkUtils.decodeResponse(value));
        // The same text split over lines, as a stored file may hold it, still decodes.
        String wrapped = value.substring(0, 10) + "\r\n" + value.substring(10) + "\n";
        assertEquals(params, SecurityUtils.decodeResponse(wrapped));
    }
}
