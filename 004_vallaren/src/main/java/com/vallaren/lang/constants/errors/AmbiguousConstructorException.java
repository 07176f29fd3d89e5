package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The AmbiguousConstructorException is thrown when more than one constructor of a class
 * fits the given parameter types equally well.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class AmbiguousConstructorException extends ProcessException { }
