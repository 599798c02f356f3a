/*
 * Serializes every entry of a PackageMemCache into an <apps> XML document, with one <item> per
 * entry holding packageName, appName, versionCode and versionName. The document is built in
 * memory. When decoder is true, the bytes are encrypted with SecurityUtils and Base-encoded before
 * return; otherwise the plain XML text is returned.
 */
package com.jaldara.gamehelper.utils;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.jaldara.gamehelper.savefile.PackageMemCache;
import com.jaldara.lib.utils.core.security.Base;
import com.jaldara.lib.utils.core.security.SecurityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public class XmlPostUtil {

    @SuppressWarnings("unchecked")
    public static String xmlPost(PackageMemCache cacheMaps, boolean decoder) throws IOException {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        xmlSerializer.setOutput(bos, "UTF-8");
        xmlSerializer.startDocument("UTF-8", true);
        xmlSerializer.startTag(null, "apps");
        // Each entry is written inside its own try block, so one bad entry is skipped and the rest
        // are still written. Any tag it already opened is closed again.
        for (String key : (Set<String>) cacheMaps.keys()) {
            try {
                xmlSerializer.startTag(null, "item");
                xmlSerializer.startTag(null, "packageName");
                xmlSerializer.text(getDefault(cacheMaps.get(key).getPackageName()));
                xmlSerializer.endTag(null, "packageName");
                xmlSerializer.startTag(null, "appName");
                // Like the other fields, the app name passes through getDefault, so an empty or
                // null app name is written as "".
                xmlSerializer.text(getDefault(cacheMaps.get(key).getAppName()));
                xmlSerializer.endTag(null, "appName");
                xmlSerializer.startTag(null, "versionCode");
                // String.valueOf always returns a non-null string, so a code of 12 is written as
                // "12".
                xmlSerializer.text(getDefault(String.valueOf(cacheMaps.get(key).getVersionCode())));
                xmlSerializer.endTag(null, "versionCode");
                xmlSerializer.startTag(null, "versionName");
                xmlSerializer.text(getDefault(cacheMaps.get(key).getVersionName()));
                xmlSerializer.endTag(null, "versionName");
                xmlSerializer.endTag(null, "item");
            } catch (Throwable e) {
                e.printStackTrace();
                // Depth 1 is the open <apps> element, so the loop closes <item> and any field tag
                // left open, then stops. The next entry then starts at the right level.
                while (xmlSerializer.getDepth() > 1) {
                    xmlSerializer.endTag(null, xmlSerializer.getName());
                }
            }
        }
        xmlSerializer.endTag(null, "apps");
        xmlSerializer.flush();
        byte[] byteArr = bos.toByteArray();
        bos.reset();
        // Built from the raw bytes before any encryption; this is the return value only when
        // decoder is false.
        String xmlStr = new String(byteArr);
        if (decoder) {
            byte[] temp = SecurityUtils.encrypt(byteArr);
            // Line breaks from the encoder are removed, so the returned string is a single line.
            xmlStr = Base.encode(temp).replace("\n", "");
            Log.d("Swei", "XML:" + new String(temp, "UTF-8"));
        }
        return xmlStr;
    }

    /**
     * Maps both null and "" to "", so the serializer never receives a null text value.
     */
    private static String getDefault(String defaultStr) {
        return TextUtils.isEmpty(defaultStr) ? "" : defaultStr;
    }
}
