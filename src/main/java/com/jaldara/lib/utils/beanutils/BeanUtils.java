/*
 * Reads and writes JavaBean-style properties by reflection, matching public get and set methods by
 * a name built from the property name. A static map from Class to Converter is filled in the
 * static block and changed by registerConverter and disregisterConverter. pushValue uses it to
 * turn a value into the setter's parameter type before invoking the setter. findAllProperties
 * lists property names from public getter methods, and mapProperties walks those names to build a
 * flat map of string values, recursing into getters marked with Bean.
 */
package com.jaldara.lib.utils.beanutils;

import com.jaldara.lib.utils.beanutils.annotation.Bean;
import com.jaldara.lib.utils.beanutils.convert.Converter;
import com.jaldara.lib.utils.beanutils.convert.impl.DateConverter;
import com.jaldara.lib.utils.beanutils.convert.impl.DoubleConverter;
import com.jaldara.lib.utils.beanutils.convert.impl.FloatConverter;
import com.jaldara.lib.utils.beanutils.convert.impl.IntegerConverter;
import com.jaldara.lib.utils.beanutils.convert.impl.LongConverter;
import com.jaldara.lib.utils.beanutils.convert.impl.StringArrayConverter;
import com.jaldara.lib.utils.beanutils.exception.FieldException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反射工具类
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class BeanUtils {

	/**
	 * Keyed by target Class, and the primitive and wrapper class of a type share one converter
	 * instance. Because the map is static, each registration or removal affects all later lookups
	 * in the process.
	 */
	private static final Map convertMap = new HashMap();

	/**
	 * 只支持 int/double/float/String[]/long/date类型转换
	 */
	static {
		IntegerConverter intc = new IntegerConverter();
		DoubleConverter doubleC = new DoubleConverter();
		FloatConverter floatC = new FloatConverter();
		LongConverter longC = new LongConverter();

		// 整型
		convertMap.put(int.class, intc);
		convertMap.put(Integer.class, intc);
		// 日期类型
		convertMap.put(Date.class, new DateConverter());
		// 浮点型
		convertMap.put(double.class, doubleC);
		convertMap.put(Double.class, doubleC);
		// 浮点型
		convertMap.put(float.class, floatC);
		convertMap.put(Float.class, floatC);
		// 数组类型
		convertMap.put(String[].class, new StringArrayConverter());
		// 长整型
		convertMap.put(Long.class, longC);
		convertMap.put(long.class, longC);
	}

	/**
	 * 通过等定的属性名，多肽所在的类，找到他的get方法
	 * 
	 * @param fieldName
	 * @param clazz
	 * @return
	 */
	public static Method findGetter(String fieldName, Class clazz) {
		return findMethod(fieldName, clazz, false);
	}

	public static void pushValue(String fieldName, Object value, Object bean) throws FieldException {
		// The setter is looked up by name on the bean's runtime class only; if none matches,
		// FieldException is thrown before any conversion.
		Method set = findSetter(fieldName, bean.getClass());
		if (set == null)
			throw new FieldException("set FieldException:" + fieldName);

		try {
			Class type = set.getParameterTypes()[0];
			Converter cvt = getConverter(type);
			// When the setter's parameter type has a converter, the value goes through it with
			// null params; e.g. setAge(int) with "42" gives Integer 42, which invoke unboxes. With
			// no converter the value is passed unchanged.
			Object swapValue = cvt != null ? cvt.convert(type, value, null) : value;

			set.invoke(bean, swapValue);
		} catch (Exception e) {
			// Any conversion or invocation failure is printed and then rethrown wrapped in
			// FieldException.
			e.printStackTrace();
			throw new FieldException(e);
		}
	}

	public static Object getValue(String fieldName, Class c, Object beanObject) throws IllegalAccessException,
			InvocationTargetException {
		// Searches the given class, not beanObject's own class; when no getter matches, get is
		// null and the next line throws NullPointerException.
		Method get = BeanUtils.findGetter(fieldName, c);
		get.setAccessible(true);

		return get.invoke(beanObject);
	}

	/**
	 * 找到某个多肽类的，某方法的返回值类型
	 * 
	 * @param clazz
	 * @param fieldName
	 * @return
	 */
	public static Class findPropertiesType(Class clazz, String fieldName) {
		// Throws NullPointerException when the class has no getter for the name.
		return findGetter(fieldName, clazz).getReturnType();
	}

	/**
	 * 达到某个值的转换方法辅助类
	 * 
	 * @param type
	 * @return
	 */
	public static Converter getConverter(Class type) {
		return (Converter) convertMap.get(type);
	}

	/**
	 * 通过等定的属性名，多肽所在的类，找到他的set方法
	 * 
	 * @param fieldName
	 * @param clazz
	 * @return
	 */
	public static Method findSetter(String fieldName, Class clazz) {
		return findMethod(fieldName, clazz, true);
	}

	/**
	 * 通过反射，找到某个多肽类的，属性对应的方法
	 * 
	 * @param fieldName
	 *            属性名
	 * @param clazz
	 *            一个多肽类
	 * @param isSetter
	 *            true为找到其set方法，false为找到其get方法
	 * @return
	 */
	public static Method findMethod(String fieldName, Class clazz, boolean isSetter) {

		// getMethods returns only public methods, inherited ones included, in no fixed order, so
		// with overloads the first match in that order is returned.
		Method[] methods = clazz.getMethods();

		for (int i = 0; methods != null && i < methods.length; i++) {
			Method method = methods[i];
			String methodName = method.getName();

			// Compares against the full generated name; e.g. "name" with isSetter true matches
			// only "setName".
			if (methodName.equals(parseFieldName(fieldName, isSetter)))
				return method;
		}

		return null;
	}

	/**
	 * 注册某个类型转换类
	 * 
	 * @param type
	 * @param converter
	 */
	public static void registerConverter(Class type, Converter converter) {
		convertMap.put(type, converter);
	}

	/**
	 * 注销某个类型转换类
	 * 
	 * @param type
	 */
	public static void disregisterConverter(Class type) {
		convertMap.remove(type);
	}

	/**
	 * 是否为大写
	 * 
	 * @param ch
	 * @return
	 */
	public static boolean isUpperCase(char ch) {
		// Only ASCII A to Z count; any other character returns false.
		return (ch >= 'A' && ch <= 'Z');
	}

	/**
	 * 转换属性名称，包括了转换成其所对应的set或get方法名称
	 * 
	 * @param fieldName
	 * @param isSetter
	 * @return
	 */
	public static String parseFieldName(String fieldName, boolean isSetter) {
		// An empty fieldName throws StringIndexOutOfBoundsException at charAt(0). For "name" the
		// else branch gives "getName".
		String method = "get";
		if (isSetter)
			method = "set";

		// 若前两个字母均为大写（如URL），则直接拼接，不转换首字母
		if (isUpperCase(fieldName.charAt(0)) && fieldName.length() > 1 && isUpperCase(fieldName.charAt(1)))
			return method.concat(fieldName);
		else
			return method.concat(upCaseFieldName(fieldName));
	}

	/**
	 * 找到某个多肽类的所有get属性方法
	 * 
	 * @param c
	 * @param handler
	 * @return
	 */
	public static List findAllProperties(Class c, BeanUtilsHandler handler) {
		Method[] ms = c.getMethods();
		List fields = new ArrayList();

		for (int i = 0; ms != null && i < ms.length; i++) {
			Method m = ms[i];
			String temp = m.getName();

			// Any public method whose name starts with "get" counts, including ones that take
			// parameters.
			if (!isBeanGetMethod(temp))
				continue;

			String field = BeanUtils.gitFieldName(temp);
			// "class" comes from Object.getClass, which every class inherits.
			if (field.equals("class"))
				continue;

			// Only names the handler accepts are kept, and the contains check drops repeats that
			// come from overloaded getters.
			if (handler.confim(m) && !fields.contains(field))
				fields.add(field);
		}

		return fields;
	}

	/**
	 * 是否为多肽类的get方法
	 * 
	 * @param name
	 * @return
	 */
	private static boolean isBeanGetMethod(String name) {
		return name.startsWith("get");
	}

	/**
	 * 找到某个多肽类的所有get属性方法
	 * 
	 * @param c
	 * @param includes
	 * @return
	 */
	public static List findAllProperties(Class c, String includes[]) {
		Method[] ms = c.getMethods();
		List fields = new ArrayList();

		for (int i = 0; ms != null && i < ms.length; i++) {
			Method m = ms[i];
			String temp = m.getName();

			if (!isBeanGetMethod(temp))
				continue;

			String field = BeanUtils.gitFieldName(temp);
			if (field.equals("class"))
				continue;

			// Each name listed in includes is left out of the result; with null or empty includes
			// every getter name is returned.
			if (!isInExcludes(field, includes) && !fields.contains(field))
				fields.add(field);
		}

		return fields;
	}

	/**
	 * 判断某个属性名是否在排除列表中
	 * 
	 * @param fieldName
	 * @param excludes
	 * @return
	 */
	public static boolean isInExcludes(String fieldName, String excludes[]) {
		if (excludes == null || excludes.length == 0)
			return false;

		for (String s : excludes) {
			if (s.equals(fieldName))
				return true;
		}

		return false;
	}

	/**
	 * 获取方法的属性名
	 * 
	 * @param methodName
	 * @return
	 */
	public static String gitFieldName(String methodName) {
		// Drops the first three characters. "getName" gives "Name", whose second char 'a' is not
		// upper case, so it becomes "name"; "getURL" stays "URL". A method named only "get" leaves
		// an empty string, and lowerCaseFieldName then throws.
		String field = methodName.substring(3);
		field = field.length() > 1 && isUpperCase(field.charAt(1)) ? field : lowerCaseFieldName(field);

		return field;
	}

	/**
	 * 是否为多肽类set方法
	 * 
	 * @param methodName
	 * @return
	 */
	public static boolean isBeanSetMethod(String methodName) {
		return methodName.startsWith("set");
	}

	/**
	 * 首字母大写
	 * 
	 * @param fieldName
	 * @return
	 */
	public static String upCaseFieldName(String fieldName) {
		char first = fieldName.charAt(0);
		// Lowers the char code by 32, the gap between ASCII lower and upper case: 'n' (110)
		// becomes 'N' (78).
		first -= 32;

		String replace = first + fieldName.substring(1);

		return replace;
	}

	/**
	 * 首字母小写
	 * 
	 * @param methodName
	 * @return
	 */
	public static String lowerCaseFieldName(String methodName) {
		char first = methodName.charAt(0);
		// Raises the char code by 32: 'N' (78) becomes 'n' (110).
		first += 32;

		String replace = first + methodName.substring(1);

		return replace;
	}

	@SuppressWarnings({ "unchecked" })
	public static HashMap mapProperties(Object bean, String[] includes) throws FieldException {
		try {
			HashMap m = new HashMap();
			Class clazz = bean.getClass();

			List fields = BeanUtils.findAllProperties(clazz, includes);
			for (Object field : fields) {
				Method get = BeanUtils.findGetter((String) field, clazz);
				// Null values are skipped, so a property that returns null gets no key in the
				// result.
				Object o = get.invoke(bean);
				if (o == null)
					continue;

				// 判断方法是否为自定义bean
				if (get.isAnnotationPresent(Bean.class)) {
					// A getter marked with Bean is flattened: the nested object's entries go into
					// the same map under the same includes, so a nested key overwrites an outer
					// key of the same name added earlier.
					Map subMap = mapProperties(o, includes);
					m.putAll(subMap);
				} else {
					// Other values are stored as their String.valueOf text.
					m.put((String) field, String.valueOf(o));
				}
			}

			return m;
		} catch (Exception e) {
			// Checked reflection errors and runtime failures alike are wrapped, keeping the
			// original message.
			throw new FieldException(e.getMessage(), e);
		}
	}
}
