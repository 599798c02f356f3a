/*
 * Turns an XML string into beans with a pull parser. An element named as the bean class's simple
 * name after BeanUtils.lowerCaseFieldName starts a bean, and updateBean hands it to the
 * BeanPropertiesDescriptor so later pushes of trimmed child text go into it. An element named
 * after an array property collects its item or subitem text and pushes it as an Object[] at its
 * end tag. The three readBeanList overloads repeat this loop: one reports through a listener that
 * can supply existing beans by key, one also returns a count and code, and one returns only the
 * list.
 */
package com.jaldara.lib.xml;

import com.jaldara.lib.common.beanutils.BeanUtils;
import com.jaldara.lib.common.beanutils.domain.BeanPropertiesDescriptor;
import com.jaldara.lib.xml.exception.ConvertException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLWorker {

	/**
	 * Callbacks for the listener-driven overload. getCountTag is matched ignoring case, and a null
	 * tag never matches, so onCountLoad is then never called.
	 */
	public static interface XmlListener<T> {
		Class<T> getConvertClass();

		T onNewLoad(String key, T oldbean);//对于新解析出的元素节点调用，返回值会被加入结果列表

		T onKeyLoad(String key);//此return的T代表解析结果，如果该节点位置刚好有内容解析进去的节点，那就可以返回

		void onLoaded(List<T> list);

		void onError();

		String getCountTag();

		void onCountLoad(int count);
	}

	/**
	 * Never throws. Any failure, such as malformed XML or a bean class without a usable
	 * no-argument constructor, is printed and reported through onError, and onLoaded is then
	 * skipped.
	 */
	public static <T> void readBeanList(String xml, final XmlListener<T> listener) {
		Class<T> clazz = listener.getConvertClass();
		final String simpleName = BeanUtils.lowerCaseFieldName(clazz.getSimpleName());
		String countTag = listener.getCountTag();

		List<T> data = null;
		try {
			BeanPropertiesDescriptor bd = new BeanPropertiesDescriptor(clazz, true);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			T bean = null;
			String tag = null;
			List<Object> arrayList = null;
			String arrayField = null;
			int count = 0;
			String key = null;
			boolean isNew = true;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						data = new ArrayList<T>();
						break;
					case XmlPullParser.START_TAG:
						tag = parser.getName();
						if (simpleName.equals(tag)) {
							try {
								key = parser.getAttributeValue(null, "key");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A non-null bean from onKeyLoad is reused as is and is not given to
							// updateBean. isNew turns false so its text events are skipped, since
							// the descriptor still points at whichever bean it was last given. A
							// null return builds a fresh instance instead.
							bean = listener.onKeyLoad(key);
							isNew = bean == null;
							if (isNew) {
								bean = clazz.newInstance();
								bd.updateBean(bean);
							}
						}
						if (isNew && !"item".equals(tag) && bd.isProperties(tag) && bd.isArray(tag)) {
							arrayField = tag;
							arrayList = new ArrayList<Object>();
						}
						if (tag.equalsIgnoreCase(countTag)) {
							try {
								count = Integer.valueOf(parser.getAttributeValue(null, "count"));
								listener.onCountLoad(count);
							} catch (Exception e) {
								// count属性缺失或不是数字时忽略
							}
						}
						break;
					case XmlPullParser.TEXT:
						if (!isNew) {
							break;
						}
						// tag is cleared at every end tag, so whitespace between sibling elements
						// is never pushed as a property value.
						if (tag == null) {
							break;
						}
						if ("item".equals(tag)) {
							arrayList.add(parser.getText().trim());
						} else if (bd.isProperties(tag)) {
							if (bd.isArray(tag)) {
								arrayField = tag;
								arrayList = new ArrayList<Object>();
							} else {
								bd.push(tag, parser.getText().trim());
							}
						}
						break;
					case XmlPullParser.END_TAG:
						String endtag = parser.getName();
						if (simpleName.equals(endtag)) {
							if (isNew) {
								// The bean returned by onNewLoad replaces the parsed one and is
								// what enters the list; reused beans skip this call and are added
								// directly.
								bean = listener.onNewLoad(key, bean);
							}
							data.add(bean);
							bean = null;
						}
						// Closing the array property's own tag pushes everything collected since
						// its start and clears the array state for the next array.
						if (endtag != null && endtag.equals(arrayField)) {
							bd.push(arrayField, arrayList.toArray());
							arrayList = null;
							arrayField = null;
						}
						tag = null;
						break;

				}
				event = parser.next();
			}
			listener.onLoaded(data);
		} catch (Exception ex) {
			ex.printStackTrace();
			listener.onError();
		}
	}

	/**
	 * Returns three elements: index 0 is the count, index 1 the bean list and index 2 the code.
	 * Any exception is wrapped in ConvertException.
	 */
	public static <T> Object[] readBeanList(String xml, Class<T> cls, String countTag, String codeTag) throws ConvertException {
		String simpleName = BeanUtils.lowerCaseFieldName(cls.getSimpleName());

		List<T> data = null;
		try {
			BeanPropertiesDescriptor bd = new BeanPropertiesDescriptor(cls, true);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			T bean = null;
			String tag = null;
			List<Object> arrayList = null;
			String arrayField = null;
			int count = 0;
			int code = 0;
			Object[] datas = new Object[3];

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						data = new ArrayList<T>();
						break;
					case XmlPullParser.START_TAG:
						tag = parser.getName();
						if (simpleName.equals(tag)) {
							bean = (T) cls.newInstance();
							bd.updateBean(bean);
						}
						// Example: for <tags><item>a</item></tags>, with tags an array property,
						// the start of tags opens a list. The start of item does not reopen it,
						// because a list is open and the name is item. The text a is then added,
						// and the end of tags pushes an array holding a.
						if ((arrayList == null || !("subitem".equals(tag) || "item".equals(tag))) && bd.isProperties(tag) && bd.isArray(tag)) {
							arrayField = tag;
							arrayList = new ArrayList<Object>();
						}
						// A missing count or code attribute becomes 0, while a non-numeric one
						// throws and surfaces as ConvertException.
						if (tag.equalsIgnoreCase(countTag)) {
							String att = parser.getAttributeValue(null, "count");
							if (att == null)
								att = "0";
							count = Integer.valueOf(att);
							att = parser.getAttributeValue(null, "code");
							if (att == null)
								att = "0";
							code = Integer.valueOf(att);
						}
						break;
					case XmlPullParser.TEXT:
						if (tag != null) {
							// item and subitem text goes into the list only while one is open;
							// otherwise these names are handled like any other property name.
							if (!("subitem".equals(tag) || "item".equals(tag)) || arrayList == null) {
								if (bd.isProperties(tag)) {
									if (bd.isArray(tag)) {
										arrayField = tag;
										arrayList = new ArrayList<Object>();
									} else {
										bd.push(tag, parser.getText().trim());
									}
								}
							} else {
								arrayList.add(parser.getText().trim());
							}
						}
						break;
					case XmlPullParser.END_TAG:
						String endtag = parser.getName();
						if (simpleName.equals(endtag)) {
							data.add(bean);
							bean = null;
						}
						if (endtag != null && endtag.equals(arrayField)) {
							bd.push(arrayField, arrayList.toArray());
							arrayList = null;
							arrayField = null;
						}
						tag = null;
						break;

				}
				event = parser.next();
			}
			datas[0] = count;
			datas[1] = data;
			datas[2] = code;
			return datas;
		} catch (Exception ex) {
			throw new ConvertException(ex);
		}
	}


	/**
	 * Runs the same loop without count or code. The list is created at the start-document event,
	 * which the parser reports first, and any exception is wrapped in ConvertException.
	 */
	public static <T> ArrayList<T> readBeanList(String xml, Class<T> cls) throws ConvertException {
		String simpleName = BeanUtils.lowerCaseFieldName(cls.getSimpleName());
		ArrayList<T> data = null;
		try {
			BeanPropertiesDescriptor bd = new BeanPropertiesDescriptor(cls, true);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			T bean = null;
			String tag = null;
			List<Object> arrayList = null;
			String arrayField = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						data = new ArrayList<T>();
						break;
					case XmlPullParser.START_TAG:
						tag = parser.getName();
						if (simpleName.equals(tag)) {
							bean = cls.newInstance();
							bd.updateBean(bean);
						}
						if ((arrayList == null || !("subitem".equals(tag) || "item".equals(tag))) && bd.isProperties(tag) && bd.isArray(tag)) {
							arrayField = tag;
							arrayList = new ArrayList<Object>();
						}
						break;
					case XmlPullParser.TEXT:
						if (tag != null) {
							if (!("subitem".equals(tag) || "item".equals(tag)) || arrayList == null) {
								if (bd.isProperties(tag)) {
									if (bd.isArray(tag)) {
										arrayField = tag;
										arrayList = new ArrayList<Object>();
									} else {
										bd.push(tag, parser.getText().trim());
									}
								}
							} else {
								arrayList.add(parser.getText().trim());
							}
						}
						break;
					case XmlPullParser.END_TAG:
						String endtag = parser.getName();
						if (simpleName.equals(endtag)) {
							data.add(bean);
							bean = null;
						}
						if (endtag != null && endtag.equals(arrayField)) {
							bd.push(arrayField, arrayList.toArray());
							arrayList = null;
							arrayField = null;
						}
						tag = null;
						break;

				}
				event = parser.next();
			}
			return data;
		} catch (Exception ex) {
			throw new ConvertException(ex);
		}
	}

	public void reset() {

	}
}
