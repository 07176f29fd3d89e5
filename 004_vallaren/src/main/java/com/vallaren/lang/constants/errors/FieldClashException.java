package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The FieldClashException is thrown when a class declares a field name twice.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class FieldClashException extends ProcessException { }
