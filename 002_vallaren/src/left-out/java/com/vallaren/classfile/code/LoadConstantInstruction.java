/*
 * Models the JVM constant-load family, picking among opcodes 0x12, 0x13 and 0x14 from the
 * operand's pool index and tag. resolve registers the operand with the pool. sizeFor and write
 * then both call isWide, which asks the pool for the operand's index, so the pool must be able to
 * give that index before either is used. size alone always reports the short length.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.ConstantTags;
import com.vallaren.classfile.ElementValue;
import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataOutput;
import java.io.IOException;

public class LoadConstantInstruction extends Instruction2 implements ConstantTags
{
    private static final boolean ENABLED = false;

    private static final String nameText = "";

    private static final String descriptorText = "";

    private static final int OPCODE = 0x12;

    /**
     * The constant to load; its tag field decides the opcode alongside its pool index.
     */
    private ElementValue operand;

    public String mnemonic()
    {
        return decodeText( nameText );
    }

    /**
     * Example: a pool index of 300 is at least 0x100, so this gives 3. Index 5 with a tag other
     * than 7 or 9 gives 2.
     */
    public int sizeFor( int programCounter, ConstantPool2 constants )
    {
        return isWide( constants ) ? 3 : 2;
    }

    public int size( int programCounter )
    {
        // Reports the short form regardless of the operand; only sizeFor accounts for the wide
        // forms.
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

    public boolean isWide( ConstantPool2 constants )
    {
        // Tags 7 and 9 are always wide, even at a small index; any other tag goes wide only once
        // its index needs two bytes.
        return constants.addConstant( operand ) >= 0x100 || operand.tag == 7 || operand.tag == 9;
    }

    public LoadConstantInstruction( ElementValue value )
    {
        operand = value;
    }

    public void resolve( ConstantPool2 constants )
    {
        constants.putConstant( operand );
    }

    public void write( ChecksumDataOutput out, ConstantPool2 constants, PositionCalculator positions ) throws IOException
    {
        int index = constants.addConstant( operand );
        if ( isWide( constants ) )
        {
            // Tags 7 and 9 take opcode 0x14; all other wide operands take 0x13. Both forms are
            // followed by a two-byte index.
            if ( ( operand.tag == 7 ) || ( operand.tag == 9 ) )
            {
                out.writeByte( 0x14 );
            }
            else
            {
                out.writeByte( 0x13 );
            }
            out.writeShort( index );
        }
        else
        {
            // Short form: the index fits in one byte because isWide returned false.
            out.writeByte( 0x12 );
            out.writeByte( index );
        }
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
