/*
 * Reports opcode 0xc7 and static name and description strings for a branch instruction; the target
 * Label goes to the BranchInstruction constructor, and the getters return fields initialized once.
 */
package com.vallaren.bytecode.instruction;

public class IfNonNullInstruction extends BranchInstruction{

	public String getName(){
		return name;
	}
	public String getDescription(){
		return description;
	}
	public int getOpcode(){
		return opcode;
	}
	
	public IfNonNullInstruction(Label target) {
		super(target);
	}

    /**
     * Steps through the input, subtracting the key character picked by i modulo key length and
     * adding 127 to any non-positive result.
     */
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

	private static final int opcode = 0xc7;
	private static final String name = unscramble("");
	private static final String description = unscramble("");
}
