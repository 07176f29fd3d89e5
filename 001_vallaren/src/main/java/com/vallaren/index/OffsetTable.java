/*
 * Reads an attribute body of a 16-bit count followed by that many four-byte records into two
 * parallel arrays. Both arrays are sized to the count, so offsets[i] and indices[i] always come
 * from the same record. writeBody emits nothing, and unlike EntryTable this class does not
 * override register.
 */
package com.vallaren.index;

import com.vallaren.bytecode.insn.CodeLayout;
import com.vallaren.bytecode.insn.NamedAttribute;
import com.vallaren.bytecode.insn.LabelTable;
import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class OffsetTable extends NamedAttribute
{
	public static final boolean VERBOSE = false;
	public static final String LABEL = "";
	
	private int[] indices;
	private long[] offsets;
	
	public String getValue() {
		return decode(LABEL);
	}
	
	public int[] getIndices() {
		return indices;
	}
	
	public long[] getOffsets() {
		return offsets;
	}
	
	@Override
	public void readBody(BlockFactory registry, int id, DataInputStream in, ConstantPool pool, LabelTable labels) throws ClassParseException, IOException {
		int count = in.readUnsignedShort();
		indices = new int[count];
		offsets = new long[count];
		for (int i = 0; i < count; i++) {
			// In each record the offset comes first and the index second, which is the reverse of
			// the order the fields are declared in.
			int offset = in.readUnsignedShort();
			int index = in.readUnsignedShort();
			
			// The unsigned 16-bit offset is widened into a long slot, so stored values range from
			// 0 to 65535.
			this.offsets[i] = offset;
			this.indices[i] = index;
		}
	}

	@Override
	public void writeBody(DataOutputStream out, ConstantPoolBuilder pool, CodeLayout layout) throws IOException {
		
	}
	
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		char[] shift = "".toCharArray();
		// Each character is shifted down by the matching shift character, wrapping values at or
		// below zero up by 127.
		for (int i = 0, count = chars.length, shiftCount = shift.length; i < count; i++) {
			int index = i % shiftCount;
			int c = chars[i] - shift[index];
			if (c <= 0) {
				c += 127;
			}
			chars[i] = (char) c;
		}
		return new String(chars);
	}
}
