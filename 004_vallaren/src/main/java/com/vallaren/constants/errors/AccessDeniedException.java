package com.vallaren.constants.errors;

/**
 * The AccessDeniedException is thrown to indicate that the context does 
 * not have sufficient clearance to perform the requested operation.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class AccessDeniedException extends ProcessException { }
