package com.vallaren.classfile.code;

import java.io.IOException;
import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.classfile.constant.FieldRefConstant;
import com.vallaren.rangemap.ChecksumDataOutput;

/**
 * GetFieldInstruction fetches a field from an object
 * 
 */
public class GetFieldInstruction extends Instruction2 {
	/** The reference to the field */
	private FieldRefConstant fieldRef;

	private static final String NAME_TEXT = "";
	private static final String DESCRIPTOR_TEXT = "";

	@Override
	public String getName() {
		return decodeText(NAME_TEXT);
	}

	@Override
	public int getSize(int position) {
		return 3;
	}

	@Override
	public String getDescriptor() {
		return decodeText(DESCRIPTOR_TEXT);
	}

	private static final int OPCODE = Opcodes.GETFIELD;

	@Override
	public int getOpcode() {
		return OPCODE;
	}

	/**
	 * Constructs a GetFieldInstruction that refers to the given field.
	 * 
	 * @param fieldRef
	 */
	public GetFieldInstruction(FieldRefConstant fieldRef) {
		this.fieldRef = fieldRef;
	}

	/**
	 * Constructs a GetFieldInstruction that refers to the given class, field and type.
	 * 
	 * @param className
	 * @param name
	 * @param type
	 */
	public GetFieldInstruction(String className, String name, String type) {
		this(new FieldRefConstant(className, name, type));
	}

	@Override
	public void register(ConstantPool2 pool) {
		pool.putMemberRef(fieldRef);
	}

	@Override
	public void write(ChecksumDataOutput output, ConstantPool2 pool,
			PositionCalculator positions) throws IOException {
		output.writeByte(OPCODE);
		int fieldRefIndex = pool.addMemberRef(fieldRef);
		output.writeShort(fieldRefIndex);
	}

	private static String decodeText(String text) {
		char[] input = text.toCharArray();
		char[] key = "".toCharArray();
		int inputLength = input.length;
		int keyLength = key.length;
		for(int inputIndex = 0; inputIndex < inputLength; inputIndex++) {
			int keyIndex = inputIndex % keyLength;
			int sliceValue = input[inputIndex];
			int keyValue = key[keyIndex];
			int decodedValue = sliceValue - keyValue;
			if (decodedValue <= 0) {
				decodedValue += 0x7f;
			}
			input[inputIndex] = (char) decodedValue;
		}
		return new String(input);
	}
}
