package com.jaldara.lib.savefile.creator;

/**
 * Names a new save file; the meaning of params is up to each implementation.
 */
public interface FileNameCreator {

	/**
	 * params may be empty, since varargs allow a call with none.
	 */
	public String createName(Object... params);
}
