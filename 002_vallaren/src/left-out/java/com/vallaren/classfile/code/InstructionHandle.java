/*
 * Wraps an instruction so that code can refer to it by handle. Two handles are equal, and hash
 * alike, when they wrap the same instruction object, so any handle for an instruction finds its
 * entry in a position table.
 */
package com.vallaren.classfile.code;

/*
 *	The InstructionHandle is used to track Instructions within an InstructionList.
 */
public class InstructionHandle {
	private Instruction instruction;
	public boolean equals(Object o){
		if(o==null||(!(o instanceof InstructionHandle))){
			return false;
		}else if(((InstructionHandle)o).instruction!=instruction){
			return false;
		}
		return true;
	}
	public Instruction getInstruction() {
		return instruction;
	}
	public int hashCode() {
		return instruction.hashCode();
	}
	public InstructionHandle(){}
	public InstructionHandle(Instruction instruction){
		setInstruction(instruction);
	}
	public void setInstruction(Instruction out) {
		instruction = out;
	}
}
