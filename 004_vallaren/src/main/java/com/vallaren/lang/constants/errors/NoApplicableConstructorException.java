package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The NoApplicableConstructorException is thrown when no constructor of a class accepts
 * the given parameter types.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class NoApplicableConstructorException extends ProcessException { }
