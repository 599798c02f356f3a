/*
 * Contract for a list-backed store in which T is both the element type and the type of the path
 * used by load, save and asyncSave.
 */
package com.jaldara.gamehelper;

import java.util.Comparator;
import java.util.List;

public interface LocalData<T> {

	public void clear() ;
	
	public List getList() ;
	
	public List load(T path);
	
	public void save(T path);
	
	public void asyncSave(T path);
	
	public boolean remove(T o) ;
	
	public void sort(Comparator comparator) ;
	
	public void add(T o) ;
	
	public void insert(int idx, T path);
}
