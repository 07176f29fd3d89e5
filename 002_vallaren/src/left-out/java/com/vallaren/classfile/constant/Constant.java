/*
 * Common base of pool entries; write emits nothing unless a subclass overrides it.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Constant
{
    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
    }    
}
