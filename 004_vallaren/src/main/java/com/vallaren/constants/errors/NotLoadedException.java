package com.vallaren.constants.errors;

/**
 * Exception to signal that some form of data is not (yet) loaded and accessible
 */
public class NotLoadedException extends ProcessException { }
