package com.vallaren.constants.errors;

/**
 * The MissingValueException is thrown to indicate that a value was 
 * not found in the input where one was expected.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class MissingValueException extends ProcessException { }
