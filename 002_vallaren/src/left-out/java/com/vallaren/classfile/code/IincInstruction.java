/*
 * Models the JVM iinc instruction, which adds a signed constant to a local variable slot. Either
 * the 3-byte form or the 6-byte wide-prefixed form is used. size and write apply the same range
 * test, so the reported length always matches the bytes emitted.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;
import java.io.IOException;

public class IincInstruction extends Instruction2
{
    /**
     * Signed constant added to the local; it stays in the short form only while it fits in
     * -128..127.
     */
    private int increment;

    private static final String nameText = "";

    private static final String descriptorText = "";

    private static final int OPCODE = 0x84;

    /**
     * Local variable slot; values of 0x100 and above force the wide form.
     */
    private int index;

    public String mnemonic()
    {
        return decodeText( nameText );
    }

    public int size( int programCounter )
    {
        // Example: index 5 with increment 200 fails the increment < 0x80 test and gives 6. Index
        // 300 with increment 1 also gives 6. Index 5 with increment -3 gives 3.
        return ( ( index < 0x100 ) && ( increment >= -0x80 ) && ( increment < 0x80 ) ) ? 3 : 6;
    }

    public String description()
    {
        return decodeText( descriptorText );
    }

    public int getOpcode()
    {
        return OPCODE;
    }

    public IincInstruction( int index, int increment )
    {
        this.index = index;
        this.increment = increment;
    }

    public void write( ChecksumDataOutput out, ConstantPool2 constants, PositionCalculator positions ) throws IOException
    {
        // Must stay identical to the test in size, or offsets computed from size would disagree
        // with the written code.
        if ( ( index < 0x100 ) && ( increment >= -0x80 ) && ( increment < 0x80 ) )
        {
            out.writeByte( 0x84 );
            out.writeByte( index );
            out.writeByte( increment );
        }
        else
        {
            // The wide prefix byte comes first, then the iinc opcode again, then two-byte slot and
            // increment operands.
            out.writeByte( 0xC4 );
            out.writeByte( 0x84 );
            out.writeShort( index );
            out.writeShort( increment );
        }
    }
    
    /**
     * Each character has the key character at the same position (cycling by key length) subtracted
     * from it. A difference of zero or less gets 127 added, so -1 becomes 126.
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
