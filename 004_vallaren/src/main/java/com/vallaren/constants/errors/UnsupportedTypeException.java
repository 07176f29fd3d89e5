package com.vallaren.constants.errors;

/**
 * The UnsupportedTypeException signals that the identified type was unsupported 
 * by the conversion that has been applied to it.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class UnsupportedTypeException extends ProcessException { }
