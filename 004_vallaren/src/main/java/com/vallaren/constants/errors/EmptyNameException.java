package com.vallaren.constants.errors;

/**
 * The EmptyNameException is thrown to signal that an empty identifier 
 * was presented.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class EmptyNameException extends ProcessException { }
