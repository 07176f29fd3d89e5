/*
 * Tagged value with tag 56. TaggedValue supplies operand storage and encoding, and the label and
 * type name are rebuilt from constant strings each time.
 */
package com.vallaren.classfile.code;

public class RawTag56Value extends TaggedValue {
    private static final String ENCODED_NAME = ""; //$NON-NLS-1$
    private static final String ENCODED_TYPE = ""; //$NON-NLS-1$
    private static final int TAG = 56;
    public String getLabel() {
		return unscramble(ENCODED_NAME);
	}
    public String getTypeName() {
		return unscramble(ENCODED_TYPE);
	}
	public int getTag() {
        return TAG;
    }
    public RawTag56Value(int i) {
		super(i);
	}
    /**
     * Each character drops by the pad character at its index modulo the pad length, and any result
     * of zero or below gains 127.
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
