package com.jaldara.lib.utils.core.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.jaldara.lib.datainterface.utils.NetworkUtils;

import java.net.URLDecoder;

import org.junit.Test;

public class SecurityUtilsTest {

    @Test
    public void requestParamsEncodedByTheDataLayerDecodeBack() throws Exception {
        String params = "appid=7&title=游戏 a+b";
        String query = NetworkUtils.encodeParams("query", params);
        String value = URLDecoder.decode(query.substring("query=".length()), "UTF-8");
        assertFalse(value.contains(params));
        assertEquals(params, NetworkUtils.decodeResponse(value));
        // The same text split over lines, as a stored file may hold it, still decodes.
        String wrapped = value.substring(0, 10) + "\r\n" + value.substring(10) + "\n";
        assertEquals(params, SecurityUtils.decodeResponse(wrapped));
    }

    @Test
    public void cutEncryptedDataIsRejected() {
        byte[] coded = SecurityUtils.encrypt("/sdcard/data/game".getBytes());
        byte[] cut = java.util.Arrays.copyOf(coded, coded.length - 3);
        try {
            SecurityUtils.decrypt(cut);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void md5IsLowerCaseHexOfTheTextInTheGivenCharset() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecurityUtils.getMd5("abc"));
        assertEquals(SecurityUtils.getMd5("名", "UTF-8"), SecurityUtils.getMd5("名"));
        assertFalse(SecurityUtils.getMd5("名", "gbk").equals(SecurityUtils.getMd5("名")));
    }
}
