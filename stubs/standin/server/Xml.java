/*
 * Part of the stand-in for the app's own servers: writes answers in the shape
 * lib/datainterface/parser/xml/XMLWorker reads. A list sits in a count tag carrying count and code
 * attributes; each bean is an element named after its class with the first letter lower-cased
 * (GameItem -> gameItem), its properties child elements named as the getters give them
 * (getIconpath -> iconpath); an array property holds <item> children.
 */
package standin.server;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class Xml {

	private Xml() {
	}

	/**
	 * {@code <root><countTag count=".." code="..">beans</countTag></root>}; a null countTag leaves
	 * the list bare (the reader's count and code are then 0).
	 */
	public static String list(String countTag, int count, int code, String beanTag,
			List<? extends Map<String, ?>> beans) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root>\n");
		if (countTag != null) {
			sb.append('<').append(countTag).append(" count=\"").append(count).append("\" code=\"").append(code)
					.append("\">\n");
		}
		for (Map<String, ?> bean : beans) {
			appendBean(sb, beanTag, bean);
		}
		if (countTag != null) {
			sb.append("</").append(countTag).append(">\n");
		}
		return sb.append("</root>\n").toString();
	}

	/** One bean alone, e.g. a Result: {@code <root><result>..</result></root>}. */
	public static String bean(String beanTag, Map<String, ?> bean) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root>\n");
		appendBean(sb, beanTag, bean);
		return sb.append("</root>\n").toString();
	}

	private static void appendBean(StringBuilder sb, String beanTag, Map<String, ?> bean) {
		sb.append('<').append(beanTag).append(">\n");
		for (Map.Entry<String, ?> e : bean.entrySet()) {
			Object v = e.getValue();
			if (v == null) {
				continue;
			}
			sb.append('<').append(e.getKey()).append('>');
			if (v instanceof Object[] || v instanceof Collection) {
				// a line break comes first, as in formatted XML; the reader takes either form
				sb.append('\n');
				for (Object item : v instanceof Collection ? ((Collection<?>) v).toArray() : (Object[]) v) {
					sb.append("<item>").append(escape(String.valueOf(item))).append("</item>\n");
				}
			} else {
				sb.append(escape(String.valueOf(v)));
			}
			sb.append("</").append(e.getKey()).append(">\n");
		}
		sb.append("</").append(beanTag).append(">\n");
	}

	public static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
