package com.vallaren.constants.errors;

/**
 * The ParameterException class is thrown to signal that an invalid 
 * parameter has been specified.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class ParameterException extends ProcessException { }
