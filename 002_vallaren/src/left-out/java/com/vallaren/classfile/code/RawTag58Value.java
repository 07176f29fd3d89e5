/*
 * Tagged value with tag 58. TaggedValue writes its operand, and the label and type name come from
 * constant strings reworked on every call.
 */
package com.vallaren.classfile.code;

public class RawTag58Value extends TaggedValue {
	private static final String ENCODED_NAME = "";
    private static final String ENCODED_TYPE = "";
    private static final int TAG = 58;
    public String getLabel() {
    	return unscramble(ENCODED_NAME);
	}
    public String getTypeName() {
    	return unscramble(ENCODED_TYPE);
    }
	public int getTag() {
        return TAG;
    }
	public RawTag58Value(int value) {
		super(value);
	}
	/**
	 * Each character is lowered by the pad character at the same index modulo the pad length, and
	 * a result of zero or below is raised by 127.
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
