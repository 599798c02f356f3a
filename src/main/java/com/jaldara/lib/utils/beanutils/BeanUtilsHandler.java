/*
 * Implementations judge each reflected Method; returning false drops that property.
 */
package com.jaldara.lib.utils.beanutils;

import java.lang.reflect.Method;

/**
 * 属性过滤器，BeanUtils.findAllProperties只保留confim返回true的get方法
 */
public interface BeanUtilsHandler {

	public boolean confim(Method method);
}
