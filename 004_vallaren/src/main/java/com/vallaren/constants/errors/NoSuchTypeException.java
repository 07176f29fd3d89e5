package com.vallaren.constants.errors;

/**
 * The NoSuchTypeException class is thrown to signal that a data type 
 * is unknown.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class NoSuchTypeException extends ProcessException { }
