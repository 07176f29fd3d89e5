package com.vallaren.constants.errors;

/**
 * The ResolutionFailedException Class is thrown when a named or referenced record/attribute is not present during resolution.
 */
public class ResolutionFailedException extends ProcessException { }
