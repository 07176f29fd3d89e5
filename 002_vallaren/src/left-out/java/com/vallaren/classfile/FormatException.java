/*
 * Checked exception signalling class-file input that breaks the expected format.
 */
package com.vallaren.classfile;

public class FormatException extends Exception {
	public FormatException(String message) {
		super(message);
	}
}
