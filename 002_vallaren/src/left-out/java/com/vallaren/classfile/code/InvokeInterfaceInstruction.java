/*
 * Models the JVM invokeinterface instruction, which calls an interface method through a pool
 * reference. It is built either from a ready InterfaceMethodRefConstant or from class, name and
 * type strings, which the second constructor wraps into one. resolve registers the reference with
 * the pool, and write emits the opcode, the two-byte reference index, the count byte and a
 * trailing zero byte.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.classfile.constant.InterfaceMethodRefConstant;
import com.vallaren.rangemap.ChecksumDataOutput;
import java.io.IOException;

public class InvokeInterfaceInstruction extends Instruction2
{
    private static final String nameText = "";

    /**
     * Interface method reference shared by resolve and write; it is never replaced after
     * construction.
     */
    private InterfaceMethodRefConstant ref;

    private static final String descriptorText = "";

    /**
     * Written as the single count operand byte; the JVM expects it to cover the receiver plus the
     * argument slots.
     */
    private int argCount;

    private static final int OPCODE = 0xB9;

    public String mnemonic()
    {
        return decodeText( nameText );
    }

    public int size( int programCounter )
    {
        // Opcode, two-byte index, count byte and the reserved zero byte make five.
        return 5;
    }

    public String description()
    {
        return decodeText( descriptorText );
    }

    public int getOpcode()
    {
        return OPCODE;
    }

    public InvokeInterfaceInstruction( InterfaceMethodRefConstant ref, int argCount )
    {
        this.ref = ref;
        this.argCount = argCount;
    }

    public InvokeInterfaceInstruction( String className, String name, String type, int argCount )
    {
        this( new InterfaceMethodRefConstant( className, name, type ), argCount );
    }

    public void resolve( ConstantPool2 constants )
    {
        constants.putMemberRef( ref );
    }

    public void write( ChecksumDataOutput out, ConstantPool2 constants, PositionCalculator positions ) throws IOException
    {
        out.writeByte( 0xB9 );
        out.writeShort( constants.addMemberRef( ref ) );
        out.writeByte( argCount );
        // The JVM format requires this fourth operand byte to be zero.
        out.writeByte( 0 );
    }
    
    /**
     * Reverses a per-character key subtraction; any difference of zero or less is raised by 127.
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
