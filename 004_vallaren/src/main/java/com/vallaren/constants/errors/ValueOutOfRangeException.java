package com.vallaren.constants.errors;

/**
 * The ValueOutOfRangeException Class is thrown when a value is out of the specified range of values to perform operation
 */
public class ValueOutOfRangeException extends ProcessException { }
