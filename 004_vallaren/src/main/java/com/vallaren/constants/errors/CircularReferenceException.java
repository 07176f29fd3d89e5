package com.vallaren.constants.errors;

/**
 * The CircularReferenceException class is thrown to signal the 
 * detection of a circular reference.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class CircularReferenceException extends ProcessException { }
