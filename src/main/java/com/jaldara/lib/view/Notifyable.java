/*
 * Callback contract for objects that are told their underlying data has changed.
 */
package com.jaldara.lib.view;

public interface Notifyable {
	public void notifyDataChanged();
}
