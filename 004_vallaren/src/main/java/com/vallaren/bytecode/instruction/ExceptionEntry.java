package com.vallaren.bytecode.instruction;

/**
 * A single exception handler
 */
public class ExceptionEntry implements Member {
	String descriptor;
	LabelRef endLabel;
	String name;
	boolean synthetic;
	LabelRef startLabel;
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

	public boolean isResolved() {
		return synthetic;
	}

	public ExceptionEntry(LabelRef start, LabelRef end, String className, String label2, int num, boolean finallyBlock) {
		this.startLabel = start;
		this.endLabel = end;
		this.name = className;
		this.descriptor = label2;
		this.flags = num;
		this.synthetic = finallyBlock;
	}
}
