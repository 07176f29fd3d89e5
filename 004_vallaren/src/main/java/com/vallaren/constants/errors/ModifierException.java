package com.vallaren.constants.errors;

/**
 * The ModifierException class is thrown to signal that an invalid 
 * modifier has been specified.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class ModifierException extends ProcessException { }
