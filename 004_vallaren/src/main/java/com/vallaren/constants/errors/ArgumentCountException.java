package com.vallaren.constants.errors;

/**
 * The ArgumentCountException signals that the number of actual 
 * parameters specified for a routine invocation did not match 
 * the number of parameters expected by the invoked routine.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class ArgumentCountException extends ProcessException { }
