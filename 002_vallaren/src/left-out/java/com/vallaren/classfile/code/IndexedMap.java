/*
 * Reads and writes a tag-171 instruction whose body starts on a four-byte boundary. The body holds
 * a primary target offset, an entry count, then key and offset pairs. The reading constructor
 * turns offsets into handles through the ContextualAttribute, and encode turns handles back into
 * offsets through the PositionCalculator. Both count offsets from the opcode's own position, and
 * encodedLength must match what encode writes.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataInput;
import com.vallaren.rangemap.ChecksumDataOutput;
import com.vallaren.rangemap.IntegerComparator;
import com.vallaren.rangemap.SkipListDictionary;
import java.io.IOException;
import java.util.Enumeration;

/**
 * representation of a lookupswitch: a default target plus
 * a dictionary of keys to branch targets.
 *
 */
public class IndexedMap extends IndexedContainer {
	private static final boolean DEBUG = false;
	InstructionHandle primary;
	
	private static final String ENCODED_NAME = ""; //$NON-NLS-1$
	SkipListDictionary entries;
	
	private static final String ENCODED_TYPE = ""; //$NON-NLS-1$
	private static final int TAG = 171;
	public void put(int key, InstructionHandle value) {
		entries.put(new Integer(key), value);
	}
	public Enumeration keys() {
		return entries.keys();
	}
	public String getLabel() {
		return unscramble(ENCODED_NAME);
	}
	/**
	 * One opcode byte, zero to three pad bytes, four each for target and count, then eight per
	 * entry. At position 5 with two entries, (5+1)%4 is 2, so padding is 2 and the total is
	 * 1+2+4+4+16 = 27.
	 */
	public int encodedLength(int position) {
		return 1 + (4 - ((position + 1) % 4)) % 4
			   + 4
			   + 4
			   + entries.size() * 8; 
	}
	public String getTypeName() {
		return unscramble(ENCODED_TYPE);
	}
	public int getTag() {
		return TAG;
	}
	public InstructionHandle get(int index) {
		return (InstructionHandle) entries.get(new Integer(index));
	}
	public IndexedMap() {
		entries = new SkipListDictionary(new IntegerComparator());
	}
	public IndexedMap(ChecksumDataInput input, ContextualAttribute attr) throws IOException {
		this();
		// The checksum value serves as the running byte offset. The opcode is already consumed, so
		// pos points back at it, and every stored offset is relative to pos.
		int pc = (int) input.getChecksumValue();
		int pos = pc - 1;
		int l;
		// Skips pad bytes until the offset is a multiple of four.
		for(l = 0; input.getChecksumValue() % 4 != 0; l++) {
			input.readByte();
		}
		primary = attr.resolve(pos + input.readInt());
		int count = input.readInt();
		int key;
		for(int i = 0; i < count; i++) {
			key = input.readInt();
			put(key, attr.resolve(pos + input.readInt()));
		}
	}
	private void printKeys() {
		System.out.println(unscramble("")); //$NON-NLS-1$
		Enumeration ek = entries.keys();
		while(ek.hasMoreElements()) {
			System.out.println(new StringBuffer(unscramble("")).append(ek.nextElement()).toString()); //$NON-NLS-1$
		}
	}
	public void remove(int count) {
		entries.remove(new Integer(count));
	}
	public void setPrimary(InstructionHandle ih) {
		this.primary = ih;
	}
	public void encode(ChecksumDataOutput out, ConstantPool2 cp,
					   PositionCalculator labels) throws IOException {
		Integer key;
		int ln; // number of alignment pad bytes
		// Captured before the opcode byte is written, so target offsets are measured from the
		// opcode, matching pos on reading.
		int pc = (int) out.getChecksumValue();
		int pos = getTag();
		out.writeByte(pos);
		for(ln = 0; out.getChecksumValue() % 4 != 0; ln++) {
			out.writeByte(0);
		}
		out.writeInt(labels.getPosition(primary) - pc);
		out.writeInt(entries.size());
		// Pairs go out in the order the dictionary enumerates its keys under the
		// IntegerComparator.
		for(Enumeration e = entries.keys(); e.hasMoreElements();) {
			key = (Integer) e.nextElement();
			out.writeInt(key.intValue());
			out.writeInt(labels.getPosition((InstructionHandle) entries.get(key)) - pc);
		}
	}

	/** simple string encryption scheme
	 */
    private static String unscramble(String str) {
        char[] buf = str.toCharArray();
        char[] pad = new char[] {};
        int i = buf.length;
        int j = pad.length;
        for(int k = 0; k < i; k++) {
        	int l = k % j;
        	int nh = (buf[k]) - pad[l];
        	if (nh <= 0) {
        		nh += 127;
        	}
        	buf[k] = (char) nh;
        }

		return new String(buf);
	}        
}
