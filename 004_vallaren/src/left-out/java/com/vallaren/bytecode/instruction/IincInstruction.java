/*
 * Encodes an increment of a local variable slot by a constant, choosing between a short byte
 * layout and a wide one. getSize and write apply the same range test, so the size reported during
 * layout matches the bytes written; changing one test without the other would put the reported
 * size out of step with the output.
 */
package com.vallaren.bytecode.instruction;

import java.io.IOException;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.DataWriter;

public class IincInstruction extends Instruction {

	public String getName(){
		return name;
	}
	
	/**
	 * Example: index 5 with increment 200 fails the byte range, giving 6 bytes: prefix, opcode,
	 * two-byte index and two-byte increment.
	 */
	public int getSize(int offset){
		return (this.increment >= -128 && this.increment < 128 && index < 256) ? 3 : 6;
	}
	public String getDescription(){
		return description;
	}
	public int getOpcode(){
		return opcode;
	}
	
	public IincInstruction(int index, int increment) {
		this.increment = increment;
		this.index = index;
	}

	public void write(DataWriter out, ConstantPoolBuilder pool, WriteContext context) throws IOException {

		// The short form needs an increment in -128..127 and an index below 256.
		if (increment >= -128 && increment < 128 && index < 256) {
			out.writeByte(opcode);
			out.writeByte(index);
			out.writeByte(increment);
		} else {
			// wide prefix for operands that do not fit in a byte
			out.writeByte(0xc4);
			out.writeByte(opcode);
			out.writeShort(index);
			out.writeShort(increment);
		}

	}

    private static String unscramble(String scrambled){
        char[] scrambledArray = scrambled.toCharArray();
        char[] key = "".toCharArray();

        int scrambledLength = scrambledArray.length;
        int keyLength = key.length;

        for(int i = 0; i < scrambledLength; i++){
            int j = i % keyLength;
            int unscrambleIndex = scrambledArray[i] - key[j];
            if(unscrambleIndex <= 0){
                unscrambleIndex += 127;
            }
            scrambledArray[i] = (char)unscrambleIndex;
        }

        return new String(scrambledArray);
    }

	private static final int opcode = 0x84;
	private static final String name = unscramble("");
	private static final String description = unscramble("");
	private int index;
	private int increment;
}
