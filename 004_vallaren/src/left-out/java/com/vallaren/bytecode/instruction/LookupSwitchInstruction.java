/*
 * Keeps a map from Label to an integer jump offset and serializes it as a named attribute body.
 * readBody reads a two-byte count, then that many pairs of two-byte values, resolving the first
 * value of each pair to a Label through the OffsetTable; writeBody writes the same layout back,
 * turning each Label into an offset through the WriteContext. getOffset looks a label up in the
 * map and answers -1 when it is absent.
 */
package com.vallaren.bytecode.instruction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import com.vallaren.classfile.ClassFormatException;
import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.text.ActionMap;

public class LookupSwitchInstruction extends NamedAttribute {
	public final static boolean VERBOSE = false;
	public final static String NAME = "";

	private ActionMap pairs = new ActionMap();

	public LookupSwitchInstruction() {
	}

	public void putOffset(Label target, int offset) {
		pairs.put(target, new Integer(offset));
	}

	public Label getTarget(int offset) {
		return null;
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

	public String getName(){
		// The name is produced by passing NAME through unscramble on every call rather than read
		// from a stored field.
		return unscramble(NAME);
	}

	public int getOffset(Label target) {
		Integer result;
		return (result = (Integer) pairs.get(target)) == null ? -1 : result.intValue();
	}

	public void readBody(com.vallaren.classfile.AttributeReader reader, int blockLength, DataInputStream in,
			ConstantPool accessor, OffsetTable table) throws ClassFormatException, IOException {
		int entryCount = in.readUnsignedShort();
		for (int i = 0; i < entryCount; i++) {
			int switchValueOffset = in.readUnsignedShort();
			int jumpOffset = in.readUnsignedShort();
			putOffset(table.getLabel(switchValueOffset), jumpOffset);
		}
	}

	public void writeBody(DataOutputStream out, com.vallaren.bytecode.pool.ConstantPoolBuilder pool, WriteContext table)
			throws IOException {
		// The count is written first so a reader knows how many four-byte pairs follow; an empty
		// map writes only the count.
		out.writeShort(pairs.size());
		Enumeration keys = pairs.keys();

		while (keys.hasMoreElements()) {
			Label label = (Label) keys.nextElement();
			out.writeShort(table.getOffset(label));
			out.writeShort(((Integer) pairs.get(label)).intValue());
		}
	}
}
