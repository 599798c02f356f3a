/*
 * Contract for saving an object's marked fields and rebuilding an instance of a class from
 * storage. In the implementation shown, init must run before save or load, and release ends the
 * session.
 */
package com.jaldara.lib.savefile.factory;

import java.sql.SQLException;

public interface DatableFactory {
	public void save(Object parent) throws IllegalAccessException, NoSuchFieldException, SQLException ;

	public Object load(Class clazz) throws IllegalAccessException,
			InstantiationException, NoSuchFieldException, SQLException ;
	
	public void init(Object...args);
	
	public void release();

}
