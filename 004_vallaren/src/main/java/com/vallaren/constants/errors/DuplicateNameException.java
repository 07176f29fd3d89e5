package com.vallaren.constants.errors;

/**
 * The DuplicateNameException is used to signal that a duplicate 
 * identifier has been detected in some context in which duplication
 * is not permitted.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class DuplicateNameException extends ProcessException { }
