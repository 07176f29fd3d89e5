/*
 * Base for the instructions that take a single method reference operand: a 3-byte opcode plus a
 * two-byte pool index. Subclasses provide getOpcode. This class keeps the reference, registers it
 * in resolve, and looks up its index in write.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.classfile.constant.MethodRefConstant;
import com.vallaren.rangemap.ChecksumDataOutput;
import java.io.IOException;

public abstract class MemberInstruction extends Instruction2
{
    private static final boolean ENABLED = false;

    /**
     * Reference shared by resolve and write; setRef can replace it after construction.
     */
    private MethodRefConstant ref;

    public int size( int programCounter )
    {
        return 3;
    }

    public MethodRefConstant getRef()
    {
        return ref;
    }

    /**
     * Wraps the class, name and type strings into a MethodRefConstant and goes through the
     * reference constructor.
     */
    protected MemberInstruction( String className, String name, String type )
    {
        this( new MethodRefConstant( className, name, type ) );
    }

    protected MemberInstruction( MethodRefConstant ref )
    {
        setRef( ref );
    }

    public void resolve( ConstantPool2 constants )
    {
        constants.putMemberRef( ref );
    }

    public void setRef( MethodRefConstant ref )
    {
        this.ref = ref;
    }

    public void write( ChecksumDataOutput out, ConstantPool2 constants, PositionCalculator positions ) throws IOException
    {
        // The opcode comes from the concrete subclass, so one write serves every invoke kind.
        out.writeByte( getOpcode() );
        out.writeShort( constants.addMemberRef( ref ) );
    }
}
