package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The MethodClashException is thrown when a class declares two methods with the same
 * name and parameter types.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class MethodClashException extends ProcessException { }
