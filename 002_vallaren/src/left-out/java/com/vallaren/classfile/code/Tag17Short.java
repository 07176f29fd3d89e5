/*
 * Instruction with tag 17 and a two-byte operand, always three bytes long at any position. It
 * writes the tag and then the stored value as a short, and it rebuilds its label and type name
 * from constant strings on every call.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;
import java.io.IOException;

public class Tag17Short extends Instruction2 {
    private int shortValue;

    private static final String ENCODED_NAME = ""; //$NON-NLS-1$
    private static final String ENCODED_TYPE = ""; //$NON-NLS-1$
    private static final int TAG = 17;
    public String getLabel() {
		return unscramble(ENCODED_NAME);
	}
	/**
	 * Must agree with encode: one tag byte plus the two bytes of writeShort.
	 */
	public int encodedLength(int position) {
        return 3;
    }
    public String getTypeName() {
		return unscramble(ENCODED_TYPE);
	}
	public int getTag() {
        return TAG;
    }
    public Tag17Short(int shortValue) {
        this.shortValue = shortValue;
    }
    public void encode(ChecksumDataOutput out, ConstantPool2 cp, PositionCalculator labels) throws IOException {
        out.writeByte(TAG);
        out.writeShort(shortValue);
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
