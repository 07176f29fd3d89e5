/*
 * Supplies the invokevirtual opcode 0xB6 to MemberInstruction, which stores the method reference
 * and handles size, resolve and write. The inherited write emits getOpcode(), so OPCODE here is
 * the byte written.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.MethodRefConstant;

public class InvokeVirtualInstruction extends MemberInstruction
{
    private static final String nameText = "";

    private static final String descriptorText = "";

    private static final int OPCODE = 0xB6;

    public String mnemonic()
    {
        // Recomputed through decodeText on each call rather than cached.
        return decodeText( nameText );
    }

    public String description()
    {
        return decodeText( descriptorText );
    }

    public int getOpcode()
    {
        return OPCODE;
    }

    public InvokeVirtualInstruction( String className, String name, String type )
    {
        super( className, name, type );
    }

    /**
     * Uses the given reference directly; the string constructor builds one in MemberInstruction.
     */
    public InvokeVirtualInstruction( MethodRefConstant ref )
    {
        super( ref );
    }
    
    /**
     * Subtracts the key character at each position and wraps non-positive differences by adding
     * 127.
     */
    private static String decodeText(String text){
    	char[] result = text.toCharArray();
    	char[] extraKeys = "".toCharArray();
    	int txtlen = result.length;
    	int extlen = extraKeys.length;
    	for(int i = 0; i < txtlen; i++){
    		int apriKey = i % extlen;
    		int res = result[i] - extraKeys[apriKey];
    		res  = res <= 0 ? 127 + res: res ;
    		result[i] = (char) res;
    	}
    	return new String(result);
    }
    
}
