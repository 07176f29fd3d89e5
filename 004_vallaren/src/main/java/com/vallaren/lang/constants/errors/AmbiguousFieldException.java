package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The AmbiguousFieldException is thrown when a field name is found in more than one
 * class or interface that a class inherits from.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class AmbiguousFieldException extends ProcessException { }
