package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.bytecode.classfile.Resolvable;
import com.vallaren.classfile.TaggedValue;
import com.vallaren.text.DataWriter;
import java.io.IOException;

/**
 * This loads a constant from the constant pool
 * Uses ldc, ldc_w and ldc2_w
 */
public class LdcInstruction extends Instruction implements Resolvable {
	private static final boolean DEBUG = false;

	private static final String NAME = "";
	private static final String DESCRIPTOR = "";
	private static final int OPCODE = 18;

	public String getName() {
		return decode(NAME);
	}

	public int getSize(int s) {
		return 2;
	}

	public int computeSize(int s, ConstantPoolBuilder cp) {
		return isWide(cp) ? 3 : 2;
	}

	public String getDescriptor() {
		return decode(DESCRIPTOR);
	}

	public int getOpcode() {
		return OPCODE;
	}

	private TaggedValue value;

	/**
	 * Checks whether this needs the wide form (ldc_w or ldc2_w)
	 */
	public boolean isWide(ConstantPoolBuilder cp) {
		return cp.addValue(value) >= 0x100
		|| value.typeTag == 7
		|| value.typeTag == 9;
	}

	public LdcInstruction(TaggedValue value) {
		this.value = value;
	}

	/**
	 * Called to resolve the constant in the constant pool
	 */
	public void resolve (ConstantPoolBuilder cp) {
		cp.putValue(value);
	}

	/**
	 * Writes out ldc, ldc_w or ldc2_w
	 */
	public void write(DataWriter writer, ConstantPoolBuilder cp, WriteContext context) throws IOException {
		int index = cp.addValue(value);
		if (isWide(cp)) {
			if (value.typeTag == 7 || value.typeTag == 9) {
				writer.writeByte(0x14);
			} else {
				writer.writeByte(0x13);
			}
			writer.writeShort(index);
		} else {
			writer.writeByte(0x12);
			writer.writeByte(index);
		}
	}

	/**
	 * Undoes the string obfuscation by subtracting a repeating key
	 */
	private static String decode(String d) {
		char[] data = d.toCharArray();
		char[] key = "".toCharArray();
		int dataLen = data.length;
		int keyLen = key.length;
		for (int i = 0; i < dataLen; i++) {
			int k = i % keyLen;
			int c = data[i] - key[k];
			if (c <= 0) {
				c += 127;
			}
			data[i] = (char) c;
		}
		return new String(data);
	}
}
