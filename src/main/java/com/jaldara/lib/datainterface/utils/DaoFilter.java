/*
 * Single-method predicate that decides whether a given object passes.
 */
package com.jaldara.lib.datainterface.utils;

public interface DaoFilter {

	public boolean filter(Object obj);
}
