package com.vallaren.lang.constants.errors;

import com.vallaren.constants.errors.ProcessException;

/**
 * The NoEnclosingInstanceException is thrown when an inner class is used where no
 * instance of its enclosing class is at hand.
 * 
 * @see com.vallaren.constants.errors.ProcessException
 */
public class NoEnclosingInstanceException extends ProcessException { }
