/*
 * Retained at runtime so fields can be read reflectively. tag has no default and must always be
 * given, while type falls back to TEXT.
 */
package com.jaldara.lib.datainterface.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注bean的属性显示到带有该tag的view上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Viewable {
	String tag();

	AttrType type() default AttrType.TEXT;
}
