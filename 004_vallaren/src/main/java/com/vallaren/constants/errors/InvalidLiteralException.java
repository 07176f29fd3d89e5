package com.vallaren.constants.errors;

/**
 * An InvalidLiteralException is thrown when a type cannot parse the specified contents of
 * a literal string.
 */
public class InvalidLiteralException extends ProcessException { }
