package com.vallaren.classfile.code;

import java.util.Vector;

/**
 * InstructionIterator walks an InstructionList from its first instruction;
 * callers handle the last instruction after the loop (isLast/isDone).
 */
public class InstructionIterator {
	private Vector handles;
	private int index;

	InstructionIterator(Vector handles) {
		this.handles = handles;
	}

	public void reset() {
		index = 0;
	}

	public boolean isLast() {
		return index >= handles.size() - 1;
	}

	public boolean isDone() {
		return isLast();
	}

	public void advance() {
		index++;
	}

	public void next() {
		advance();
	}

	public InstructionHandle currentHandle() {
		return (InstructionHandle) handles.elementAt(index);
	}

	public InstructionNode current() {
		return currentHandle().getInstruction();
	}
}
