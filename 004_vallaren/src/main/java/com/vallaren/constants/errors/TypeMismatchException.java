package com.vallaren.constants.errors;

/**
 * The TypeMismatchException class is thrown to signal that a data type 
 * mismatch condition has occurred.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class TypeMismatchException extends ProcessException { }
