package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The IncompatibleParameterException is thrown when an overriding method throws a checked
 * exception that the overridden method does not declare.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class IncompatibleParameterException extends ProcessException { }
