package com.jaldara.lib.savefile.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that a DatableFactory stores. With no fields named, the value is stored whole in
 * the table of its type; otherwise each named sub-field is stored with the type at the same index
 * of dataType (a Map sub-field goes to a table named after it).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Datable {

	String[] fields() default {};

	/**
	 * Needs one entry per name in fields, at the same index; by default both are empty.
	 */
	Class[] dataType() default {};
}
