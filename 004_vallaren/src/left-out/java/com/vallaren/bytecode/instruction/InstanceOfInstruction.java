/*
 * Emits a three-byte type-test instruction made of the opcode and a two-byte constant pool index
 * for the type name. accept puts the name into the pool builder, and write fetches its index
 * through addUtf8.
 */
package com.vallaren.bytecode.instruction;

import java.io.IOException;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.DataWriter;

public class InstanceOfInstruction extends Instruction {

	public String getName(){
		return name;
	}
	
	public int getSize(int offset){
		return 3;
	}
	public String getDescription(){
		return description;
	}
	public int getOpcode(){
		return opcode;
	}
	
	public InstanceOfInstruction(String name) {
		// The parameter called name sets typeName, not the static name field that getName returns.
		this.typeName = name;
	}

	public void accept(ConstantPoolBuilder pool) {
		pool.putUtf8(typeName);
	}

	public void write(DataWriter out, ConstantPoolBuilder pool, WriteContext context) throws IOException {
		out.writeByte(opcode);
		// The two bytes of this index plus the opcode byte make up the fixed size of 3 that
		// getSize reports.
		out.writeShort(pool.addUtf8(typeName));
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

	private static final int opcode = 0xc1;
	private static final String name = unscramble("");
	private static final String description = unscramble("");
	private String typeName;
}
