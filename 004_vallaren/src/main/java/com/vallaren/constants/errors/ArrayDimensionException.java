package com.vallaren.constants.errors;

/**
 * The ArrayDimensionException signals that the number of dimensions
 * of an array does not match the number of dimensions specified in
 * the array type.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class ArrayDimensionException extends ProcessException { }
