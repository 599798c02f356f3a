/*
 * Checked exception for field-related failures; it offers the four standard Exception
 * constructors, so callers can pass a message, a cause, both, or neither.
 */
package com.jaldara.lib.utils.beanutils.exception;

public class FieldException extends Exception{

	private static final long serialVersionUID = 1L;


	public FieldException(){
			super();
	}
	
    public FieldException(String message){
		super(message);
	}
	
   public FieldException(Throwable cause){
    	super(cause);
	}
    
	public FieldException(String message, Throwable cause){
		super(message, cause);
	}
	
	
	
}
