package com.vallaren.constants.errors;

/**
 * The ScopeException class is thrown to signal that the specified 
 * scope is not the current scope.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class ScopeException extends ProcessException { }
