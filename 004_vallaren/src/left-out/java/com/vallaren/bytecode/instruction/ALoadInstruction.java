/*
 * Models the aload instruction. It reports the fixed opcode 0x19 and rebuilds its name and
 * descriptor through decode on every call. The local slot index and its short or wide encoding
 * come from LocalVariableInstruction.
 */
package com.vallaren.bytecode.instruction;

/**
 * aload instruction
 */
public class ALoadInstruction extends LocalVariableInstruction {
	private static final String NAME = "";
	private static final String DESCRIPTOR = "";
	private static final int OPCODE = 0x19;

	public String getName() {
		return decode(NAME);
	}

	public String getDescriptor() {
		return decode(DESCRIPTOR);
	}

	public int getOpcode() {
		return OPCODE;
	}

	public ALoadInstruction (int index) {
		super(index);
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
			// The key position cycles with i % keyLen so a short key repeats across longer data;
			// with a three-char key, i = 4 uses key[1].
			int k = i % keyLen;
			int c = data[i] - key[k];
			// A difference of zero or below is lifted by 127, so 'a' (97) minus 'b' (98) gives -1
			// and is stored as 126.
			if (c <= 0) {
				c += 127;
			}
			data[i] = (char) c;
		}
		return new String(data);
	}
}
