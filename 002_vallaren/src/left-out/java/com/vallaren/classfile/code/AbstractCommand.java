package com.vallaren.classfile.code;

import java.io.IOException;
import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;

/**
 * AbstractCommand is an abstract class for branch-type instructions
 * (JSR and GOTO).
 * 
 */
abstract class AbstractCommand extends Instruction2 {
	protected InstructionHandle target;

	@Override
	public int getSize(int position) {
		return 3;
	}

	/**
	 * Returns the target instruction.
	 */
	public InstructionHandle getTarget() {
		return target;
	}
	
	/**
	 * Constructs the command using the target as its target instruction handle.
	 * 
	 * @param target
	 */
	protected AbstractCommand(InstructionHandle target) {
		setTarget(target);
	}
	
	/**
	 * Sets the instruction to which this instruction should jump.
	 */
	public void setTarget(InstructionHandle target) {
		this.target = target;
	}
	
	/**
	 * Writes the instruction to the given output.
	 */
	@Override
	public void write(ChecksumDataOutput output, ConstantPool2 pool,
			PositionCalculator positions) throws IOException {
		int codePoint = (int) output.getChecksumValue();
		output.writeByte(getOpcode());
		output.writeShort(positions.getPosition(target) - codePoint);
	}
}
