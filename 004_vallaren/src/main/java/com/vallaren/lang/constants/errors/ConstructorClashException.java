package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The ConstructorClashException is thrown when a class declares two constructors with
 * the same parameter types.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class ConstructorClashException extends ProcessException { }
