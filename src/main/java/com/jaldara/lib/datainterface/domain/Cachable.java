/*
 * Runtime-retained marker on methods; a bare @Cachable means true, and @Cachable(false) leaves
 * that property out.
 */
package com.jaldara.lib.datainterface.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注属性是否保存到下载数据库，未标注的属性都保存
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cachable {
	boolean value() default true;
}
