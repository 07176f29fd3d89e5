package com.vallaren.classfile.code;

import java.util.Vector;

/**
 * InstructionList holds the instructions of a CodeAttribute in order, each
 * behind its own InstructionHandle.
 */
public class InstructionList {
	private Vector handles = new Vector();

	public void append(InstructionNode instruction) {
		handles.addElement(new InstructionHandle(instruction));
	}

	public InstructionHandle lastHandle() {
		return (InstructionHandle) handles.lastElement();
	}

	public InstructionIterator iterator() {
		return new InstructionIterator(handles);
	}
}
