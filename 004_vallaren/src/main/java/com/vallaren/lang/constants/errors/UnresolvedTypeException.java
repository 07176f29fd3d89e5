package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The UnresolvedTypeException is thrown when a type name cannot be resolved.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class UnresolvedTypeException extends ProcessException { }
