package com.vallaren.classfile.code;

/*
 *	EndHandle has no specific instruction.  It is merely an end-of-method
 *	convention.
 */
public class EndHandle extends InstructionHandle {

public boolean equals(Object o) {
	return (o instanceof EndHandle);
}
public Instruction getInstruction() {
	return null;
}
public int hashCode() {
	return 0;
}

public void setInstruction(Instruction out) {
}
}
