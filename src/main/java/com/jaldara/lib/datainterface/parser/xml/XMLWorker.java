/*
 * Maps XML text onto beans of a given class with an XmlPullParser. An element whose name equals
 * BeanUtils.lowerCaseFieldName of the class's simple name starts a bean, the text of child
 * elements that are properties of the class is pushed through a BeanPropertiesDescriptor, and
 * array properties gather the text of nested item elements until the property element closes. The
 * three readBeanList variants share this loop: one reports through an XmlListener and can reuse
 * beans by key, one also returns count and code attributes, and one returns only the list.
 */
package com.jaldara.lib.datainterface.parser.xml;

import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;
import com.jaldara.lib.utils.beanutils.BeanUtils;
import com.jaldara.lib.utils.beanutils.domain.BeanPropertiesDescriptor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 默认将大写的键值为小写
 * 
 *
 */
public class XMLWorker {
    /**
     * 范型回调读取XML
     *
     */
    public interface XmlListener {
        /**
         * 转换的目标类
         * 
         * @return
         */
        public Class getConvertClass();

        /**
         * Element name, compared ignoring case, whose count attribute is handed to onCountLoad.
         */
        public String getCountTag();

        /**
         * 已知 键 将返回 bean用于装载数据
         * 
         * @param key
         * @return
         */
        public Object onKeyLoad(String key);

        /**
         * Receives the parsed count attribute; it is not called when the attribute is missing or
         * not a number, because that exception is swallowed.
         */
        public void onCountLoad(int count);

        /**
         * Called when a bean built by the parser closes; its return value, not the bean passed in,
         * is what goes into the result list.
         */
        public Object onNewLoad(String key, Object bean);

        /**
         * Receives every bean in the order their elements closed, including beans supplied by
         * onKeyLoad, once the document ends without error.
         */
        public void onLoaded(List<Object> beans);

        /**
         * Called instead of onLoaded when any exception escapes parsing, so no partial list is
         * delivered.
         */
        public void onError();
    }

    /**
     * Callback variant: at each bean element it first offers the key attribute to onKeyLoad; a
     * non-null result is kept as is and its child elements are skipped, while null makes the
     * parser create, fill and pass a new instance through onNewLoad when the element closes.
     */
    public static void readBeanList(String content, XmlListener listener) {
        String firstTag = null;
        List arrays = null;
        ArrayList<Object> beans = null;
        Object bean = null;
        String key = null;
        Class<?> cs = listener.getConvertClass();
        // Bean elements are found by exact, case-sensitive match against this derived name.
        firstTag = BeanUtils.lowerCaseFieldName(cs.getSimpleName());
        String currentTag = null;
        String arrayName = null;
        String countTag = null;
        // process starts true, so property elements that appear before the first bean element are
        // still handled.
        boolean process = true;
        countTag = listener.getCountTag();
        try {
            // One descriptor serves the whole document; each new bean is handed to it through
            // updateBean before its properties are pushed.
            BeanPropertiesDescriptor descriptor = new BeanPropertiesDescriptor(cs, true);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(content));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        beans = new ArrayList<Object>();
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if (firstTag.equals(tag)) {
                            try {
                                // XmlPullParser returns null for an absent attribute, so a bean
                                // element without a key passes null to onKeyLoad.
                                key = parser.getAttributeValue(null, "key");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            bean = listener.onKeyLoad(key);
                            // A bean supplied by the listener turns processing off until the next
                            // bean element, so its child text is ignored and onNewLoad is not
                            // called for it.
                            process = bean == null;
                            if (process) {
                                bean = cs.newInstance();
                                descriptor.updateBean(bean);
                            }

                        }
                        // equalsIgnoreCase returns false for a null countTag, so without one no
                        // count is reported.
                        if (tag.equalsIgnoreCase(countTag)) {
                            try {
                                String sCount = parser.getAttributeValue(null, "count");
                                // A missing or non-numeric count throws inside this try and is
                                // ignored.
                                listener.onCountLoad(Integer.valueOf(sCount));
                            } catch (Exception e) {

                            }
                        }
                        // An array property opens a fresh list here, which its item children then
                        // fill.
                        if (process && descriptor.isProperties(tag) && descriptor.isArray(tag)) {
                            arrays = new ArrayList();
                            arrayName = tag;
                        }
                        // currentTag holds the innermost open element and is cleared at every end
                        // tag, so text after a nested element closes, such as whitespace between
                        // items, is ignored until the next start tag.
                        currentTag = tag;
                        break;
                    case XmlPullParser.TEXT:
                        if (process && currentTag != null) {
                            // Item text is added trimmed; if no array property is open, arrays is
                            // null, the call throws and parsing ends in onError.
                            if ("item".equals(currentTag)) {
                                arrays.add(parser.getText().trim());
                            } else if (descriptor.isProperties(currentTag)) {
                                // For an array property, the property's own text only reopens the
                                // list opened at its start tag. The values come from the nested
                                // "item" elements.
                                if (descriptor.isArray(currentTag)) {
                                    arrays = new ArrayList();
                                    arrayName = currentTag;
                                } else {
                                    // Scalar property text is trimmed and pushed as a string; any
                                    // type conversion happens inside the descriptor.
                                    descriptor.push(currentTag, parser.getText().trim());
                                }
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        // A closing bean element is added to the list even when process is false,
                        // in which case the listener's own bean goes in without passing through
                        // onNewLoad.
                        if (firstTag.equals(tag)) {
                            if (process) {
                                bean = listener.onNewLoad(key, bean);
                            }
                            beans.add(bean);
                            bean = null;
                        }
                        // When the array property closes, its items are pushed as an Object[],
                        // e.g. <tags><item>a</item><item>b</item></tags> pushes {"a", "b"} under
                        // tags, and the list is released.
                        if (tag != null && tag.equals(arrayName)) {
                            descriptor.push(arrayName, arrays.toArray());
                            arrays = null;
                            arrayName = null;
                        }
                        currentTag = null;
                        break;
                }
                eventType = parser.next();
            }
            listener.onLoaded(beans);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    /**
     * 读取XML， 不处理共用BEAN
     * 
     * @param xml
     * @param cs
     * @return
     * @throws ConvertException
     */
    public static Object[] readBeanList(String xml, final Class<?> cs, String countTag, String appClientVersion)
            throws ConvertException {
        // Returns {count, list, code}: count and code come from attributes of the countTag element
        // and default to 0, and list holds one bean per bean element in the order they close.
        List<Object> list = null;
        Object[] result = new Object[3];
        String firstTag = null;
        List arrays = null;
        Object bean = null;
        firstTag = BeanUtils.lowerCaseFieldName(cs.getSimpleName());
        String currentTag = null;
        String arrayName = null;
        int count = 0;
        int code = 0;
        try {
            BeanPropertiesDescriptor descriptor = new BeanPropertiesDescriptor(cs, true);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<Object>();
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        // Unlike the callback variant, every bean element gets a new instance;
                        // nothing is reused by key.
                        if (firstTag.equals(tag)) {
                            bean = cs.newInstance();
                            descriptor.updateBean(bean);
                        }
                        // If countTag appears more than once the last one wins; e.g. count="12"
                        // code="1" gives count 12 and code 1, and absent attributes give 0.
                        if (tag.equalsIgnoreCase(countTag)) {
                            String sCount = parser.getAttributeValue(null, "count");
                            if (sCount == null) {
                                sCount = "0";
                            }
                            // A non-numeric count or code throws NumberFormatException, which
                            // reaches the caller as ConvertException.
                            count = Integer.valueOf(sCount);

                            String sCode = parser.getAttributeValue(null, "code");
                            if (sCode == null) {
                                sCode = "0";
                            }

                            code = Integer.valueOf(sCode);

                        }
                        if (descriptor.isProperties(tag) && descriptor.isArray(tag)) {
                            arrays = new ArrayList();
                            arrayName = tag;
                        }
                        currentTag = tag;
                        break;
                    case XmlPullParser.TEXT:
                        if (currentTag != null) {
                            // Both subitem and item feed the open list; when no list is open, item
                            // text falls through to the property check below instead of failing.
                            if (("subitem".equals(currentTag) || "item".equals(currentTag)) && arrays != null) {
                                arrays.add(parser.getText().trim());
                            } else if (descriptor.isProperties(currentTag)) {
                                if (descriptor.isArray(currentTag)) {
                                    arrays = new ArrayList();
                                    arrayName = currentTag;
                                } else {
                                    descriptor.push(currentTag, parser.getText().trim());
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        if (firstTag.equals(tag)) {
                            list.add(bean);
                            bean = null;
                        }
                        if (tag != null && tag.equals(arrayName)) {
                            descriptor.push(arrayName, arrays.toArray());
                            arrays = null;
                            arrayName = null;
                        }
                        currentTag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Parser, reflection and number errors are all wrapped, so callers see only
            // ConvertException.
            throw new ConvertException(e);
        }
        // The parser's first event is START_DOCUMENT, so list is an empty list, not null, when no
        // bean element appears.
        result[0] = count;
        result[1] = list;
        result[2] = code;
        return result;
    }

    /**
     * 读取XML， 不处理共用BEAN
     * 
     * @param xml
     * @param cs
     * @return
     * @throws ConvertException
     */
    public static ArrayList readBeanList(String xml, final Class<?> cs) throws ConvertException {
        // Same mapping as the three-slot variant, without count or code handling, returning only
        // the bean list.
        List<Object> list = null;
        String firstTag = null;
        List arrays = null;
        Object bean = null;
        firstTag = BeanUtils.lowerCaseFieldName(cs.getSimpleName());
        String currentTag = null;
        String arrayName = null;
        try {
            BeanPropertiesDescriptor descriptor = new BeanPropertiesDescriptor(cs, true);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<Object>();
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if (firstTag.equals(tag)) {
                            bean = cs.newInstance();
                            descriptor.updateBean(bean);
                        }
                        if (descriptor.isProperties(tag) && descriptor.isArray(tag)) {
                            arrays = new ArrayList();
                            arrayName = tag;
                        }

                        currentTag = tag;
                        break;
                    case XmlPullParser.TEXT:
                        if (currentTag != null) {
                            if (("subitem".equals(currentTag) || "item".equals(currentTag)) && arrays != null) {
                                arrays.add(parser.getText().trim());
                            } else if (descriptor.isProperties(currentTag)) {
                                if (descriptor.isArray(currentTag)) {
                                    arrays = new ArrayList();
                                    arrayName = currentTag;
                                } else {
                                    descriptor.push(currentTag, parser.getText().trim());
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        if (firstTag.equals(tag)) {
                            list.add(bean);
                            bean = null;
                        }
                        if (tag != null && tag.equals(arrayName)) {
                            descriptor.push(arrayName, arrays.toArray());
                            arrayName = null;
                            arrays = null;
                        }
                        currentTag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            throw new ConvertException(e);
        }
        // list was created as an ArrayList at START_DOCUMENT, so this cast holds.
        return (ArrayList) list;
    }

    /**
     * Has no body, so calling it changes nothing.
     */
    public void reset() {
    }

}
