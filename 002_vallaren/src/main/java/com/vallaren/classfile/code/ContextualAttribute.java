package com.vallaren.classfile.code;

import java.util.Hashtable;

/**
 * ContextualAttribute maps the code offsets of a method's instructions to
 * their instruction handles while a CodeAttribute is read.  A handle asked
 * for before its instruction has been read (a forward branch) is created
 * empty and filled in when the instruction at that offset is put; the offset
 * just past the code is the end handle.
 */
public class ContextualAttribute {
	private int codeLength;
	private Hashtable handles = new Hashtable();

	public ContextualAttribute(int codeLength) {
		this.codeLength = codeLength;
	}

	public void put(int offset, InstructionHandle handle) {
		InstructionHandle known = (InstructionHandle) handles.get(new Integer(offset));
		if (known != null) {
			known.setInstruction(handle.getInstruction());
		} else {
			handles.put(new Integer(offset), handle);
		}
	}

	public InstructionHandle resolve(int offset) {
		if (offset == codeLength) {
			return new EndHandle();
		}
		InstructionHandle handle = (InstructionHandle) handles.get(new Integer(offset));
		if (handle == null) {
			handle = new InstructionHandle();
			handles.put(new Integer(offset), handle);
		}
		return handle;
	}

	public InstructionHandle getHandle(int offset) {
		return resolve(offset);
	}

	public InstructionHandle keyAt(int offset) {
		return resolve(offset);
	}

	public InstructionHandle handleAt(int offset) {
		return resolve(offset);
	}
}
