package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The NoSuchThrowableException is thrown when a type named in a throws clause cannot be
 * resolved to a throwable class.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class NoSuchThrowableException extends ProcessException { }
