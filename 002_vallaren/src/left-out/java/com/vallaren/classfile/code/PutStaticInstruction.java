/*
 * Models the JVM putstatic instruction, which stores a value into a static field. It is built
 * either from a FieldRefConstant or from class, name and type strings that the second constructor
 * wraps. resolve registers that reference with the pool, and write emits opcode 0xB3 followed by
 * the reference's two-byte index from addMemberRef.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.classfile.constant.FieldRefConstant;
import com.vallaren.rangemap.ChecksumDataOutput;
import java.io.IOException;

public class PutStaticInstruction extends Instruction2
{
    /**
     * Field reference used by both resolve and write; no setter replaces it.
     */
    private FieldRefConstant ref;

    private static final String nameText = "";

    private static final String descriptorText = "";

    private static final int OPCODE = 0xB3;

    public String mnemonic()
    {
        return decodeText( nameText );
    }

    public int size( int programCounter )
    {
        // One opcode byte plus a two-byte field reference index.
        return 3;
    }

    public String description()
    {
        return decodeText( descriptorText );
    }

    public int getOpcode()
    {
        return OPCODE;
    }

    public PutStaticInstruction( FieldRefConstant ref )
    {
        this.ref = ref;
    }

    /**
     * Builds the field reference from strings and delegates to the reference constructor.
     */
    public PutStaticInstruction( String className, String name, String type )
    {
        this( new FieldRefConstant( className, name, type ) );
    }

    public void resolve( ConstantPool2 constants )
    {
        constants.putMemberRef( ref );
    }

    public void write( ChecksumDataOutput out, ConstantPool2 constants, PositionCalculator positions ) throws IOException
    {
        out.writeByte( 0xB3 );
        // Relies on resolve having put the same reference earlier so that its index is available.
        out.writeShort( constants.addMemberRef( ref ) );
    }
    
    /**
     * Reverses a per-character key subtraction, wrapping differences of zero or less by adding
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
