/*
 * Models the JVM newarray instruction for arrays of a primitive type. The element type travels as
 * an inline one-byte code, not a pool index. For that reason the class defines no resolve, and
 * write emits just opcode 0xBC followed by that code.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;
import java.io.IOException;

public class NewArrayInstruction extends Instruction2
{
    private static final String nameText = "";

    private static final String descriptorText = "";

    private static final int OPCODE = 0xBC;

    /**
     * Primitive element type code, written unchanged as the single operand byte.
     */
    private int typeCode;

    public String mnemonic()
    {
        return decodeText( nameText );
    }

    public int size( int programCounter )
    {
        // The opcode plus one type code byte; no pool index is involved.
        return 2;
    }

    public String description()
    {
        return decodeText( descriptorText );
    }

    public int getOpcode()
    {
        return OPCODE;
    }

    public NewArrayInstruction( int typeCode )
    {
        this.typeCode = typeCode;
    }

    public void write( ChecksumDataOutput out, ConstantPool2 constants, PositionCalculator positions ) throws IOException
    {
        out.writeByte( 0xBC );
        out.writeByte( typeCode );
    }
    
    /**
     * Per-character key subtraction, with 127 added to any difference of zero or less.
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
