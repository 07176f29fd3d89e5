package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.DataWriter;
import java.io.IOException;

/**
 * An instruction that addresses a local variable by index
 */
public abstract class LocalVariableInstruction extends Instruction {
	private int index;

	public int getIndex() {
		return index;
	}

	public int getSize(int s) {
		return index < 0x100 ? 2 : 4;
	}

	protected LocalVariableInstruction (int index) {
		this.index = index;
	}

	public void setIndex(int i) {
		this.index = i;
	}

	/**
	 * Writes out the short form when the index is below 256,
	 * else the wide form
	 */
	public void write(DataWriter d, ConstantPoolBuilder cp, WriteContext cxt) throws IOException {
		if(index<256) {
			d.writeByte(getOpcode());
			d.writeByte(index);
		} else {
			// wide
			d.writeByte(0xc4);
			d.writeByte(getOpcode());
			d.writeShort(index);
		}
	}
}
