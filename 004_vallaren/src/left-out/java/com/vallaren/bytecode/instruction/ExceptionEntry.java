/*
 * Holds one exception handler row: start and end labels, two strings, a number and a finally flag.
 * The fields are package-private, so ExceptionTable reads them directly when resolving strings and
 * writing offsets.
 */
package com.vallaren.bytecode.instruction;

/**
 * A single exception handler
 */
public class ExceptionEntry implements Member {
	String descriptor;
	Label endLabel;
	String name;
	boolean synthetic;
	Label startLabel;
	int flags;

	public String getDescriptor() {
		return descriptor;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return flags;
	}

	/**
	 * Returns the finallyBlock value given to the constructor.
	 */
	public boolean isResolved() {
		return synthetic;
	}

	public ExceptionEntry(Label start, Label end, String className, String label2, int num, boolean finallyBlock) {
		this.startLabel = start;
		this.endLabel = end;
		this.name = className;
		this.descriptor = label2;
		this.flags = num;
		this.synthetic = finallyBlock;
	}
}
