package com.vallaren.constants.errors;

/**
 * The SyntaxErrorException class is thrown to signal that an invalid 
 * syntactic token has been detected.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class SyntaxErrorException extends ProcessException { }
