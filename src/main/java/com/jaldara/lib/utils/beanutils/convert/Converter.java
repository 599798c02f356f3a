package com.jaldara.lib.utils.beanutils.convert;

import java.util.Map;

/**
 * 基础转换类
 *
 */
public interface Converter {
	/**
	 * 基础转换函数
	 * @param type 要转换的类型class
	 * @param orign 源数据
	 * @param params 其他参数
	 * @return 转换成功后对象
	 */
	public Object convert(Class type,Object orign,Map params);
}
