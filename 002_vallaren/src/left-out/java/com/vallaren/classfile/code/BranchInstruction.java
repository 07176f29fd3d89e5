package com.vallaren.classfile.code;

import java.io.IOException;
import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;

/**
 * BranchInstruction is an abstract class for jump instructions whose offset
 * is written with 32 bits when it does not fit into 16 bits.
 * 
 */
public abstract class BranchInstruction extends AbstractCommand {

	@Override
	public int getSize(int position) {
		return 3;
	}

	/**
	 * Determines if the offset to the target for this branch is too large to be
	 * represented using a 16-bit signed integer.
	 * @param codePoint
	 * @param positions
	 * @return true if the offset cannot be stored as a 16-bit signed integer.
	 */
	public boolean needsWideOffset(int codePoint, PositionCalculator positions) {
		int target = positions.getPosition(this.target);
		int delta = Math.abs(codePoint - target);
		if (delta > 0x7fff) {
			return true;
		}
		return false;
	}

	/**
	 * Constructs a BranchInstruction that branches to the indicated target.
	 * 
	 * @param target
	 */
	public BranchInstruction(InstructionHandle target) {
		super(target);
	}

	/**
	 * Outputs the instruction and offset.
	 */
	@Override
	public void write(ChecksumDataOutput output, ConstantPool2 pool,
			PositionCalculator positions) throws IOException {
		int codePoint = (int) output.getChecksumValue();
		// goto_w lies as far past goto as jsr_w past jsr
		output.writeByte(needsWideOffset(codePoint, positions) ? getOpcode() + Opcodes.GOTO_W - Opcodes.GOTO : getOpcode());
		if (needsWideOffset(codePoint, positions)) {
			output.writeInt(positions.getPosition(target) - codePoint);
		} else {
			output.writeShort(positions.getPosition(target) - codePoint);
		}
	}
}
