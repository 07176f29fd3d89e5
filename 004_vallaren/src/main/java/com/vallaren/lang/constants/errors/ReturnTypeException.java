package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The ReturnTypeException is thrown when an overriding method's return type differs from
 * the return type of the method it overrides.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class ReturnTypeException extends ProcessException { }
