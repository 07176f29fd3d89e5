package com.vallaren.compiler.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The ConversionException is thrown when a value of one type cannot be
 * converted or cast to another type, or an operator does not apply to its operand types.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class ConversionException extends ProcessException { }
