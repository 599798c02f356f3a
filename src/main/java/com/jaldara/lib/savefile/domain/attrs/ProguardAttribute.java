/*
 * Holds an untyped map of entries behind a getter and setter, storing the reference as passed.
 */
package com.jaldara.lib.savefile.domain.attrs;

import java.util.Map;

public class ProguardAttribute {
	private Map proguardEntries;

	public Map getProguardEntries() {
		return proguardEntries;
	} 

	public void setProguardEntries(Map proguardEntries) {
		this.proguardEntries = proguardEntries;
	}
}
