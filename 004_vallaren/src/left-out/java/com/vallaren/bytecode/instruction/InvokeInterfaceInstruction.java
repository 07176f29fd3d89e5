/*
 * Encodes a five-byte interface method call: opcode, a two-byte constant pool index for the method
 * reference, an argument count byte and a trailing zero byte, matching the constant 5 from
 * getSize. The string constructor builds a MethodReference and delegates to the main one; accept
 * adds the reference to the pool builder and write looks up its index with addMemberRef.
 */
package com.vallaren.bytecode.instruction;

import java.io.IOException;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.bytecode.classfile.pool.MethodReference;
import com.vallaren.text.DataWriter;

public class InvokeInterfaceInstruction extends Instruction {

	public String getName(){
		return name;
	}
	public int getSize(int offset){
		return 5;
	}
	public String getDescription(){
		return description;
	}
	public int getOpcode(){
		return opcode;
	}

	public InvokeInterfaceInstruction(MethodReference methodRef, int argCount) {
		this.methodRef = methodRef;
		this.argCount = argCount;
	}

	public InvokeInterfaceInstruction(String className, String name, String signature, int argCount) {
		this(new MethodReference(className, name, signature), argCount);
	}

	public void accept(ConstantPoolBuilder pool) {
		pool.putMemberRef(methodRef);
	}

	public void write(DataWriter out, ConstantPoolBuilder pool, WriteContext table) throws IOException {
		out.writeByte(opcode);
		out.writeShort(pool.addMemberRef(methodRef));
		// argCount goes straight to writeByte; nothing here derives it from the signature, so the
		// caller must supply it.
		out.writeByte(argCount);
		out.writeByte(0);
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

	private static final int opcode = 0xb9;
	private static final String name = unscramble("");
	private static final String description = unscramble("");
	private int argCount;
	private MethodReference methodRef;
}
