/*
 * Unchecked Error that carries only a message string.
 */
package com.vallaren.classfile;

public class ParseError extends Error {
	public ParseError(String s) {
		super(s);
	}

}
