package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The NoSuchFieldInfoException is thrown when a field name is found in no class that is
 * searched.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class NoSuchFieldInfoException extends ProcessException { }
