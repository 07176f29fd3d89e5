/*
 * A string literal entry that holds its text but writes only the tag byte and the index of a Utf8
 * entry with that text, which ConstantPool2.putString registers; entries with equal text are one
 * pool key.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class StringConstant extends Constant
{
    public static final byte tag = ConstantTags.TAG_STRING;
    private String value;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof StringConstant))
            return false;
        else
            return ((StringConstant)object).value.equals(value);
    }

    public String getValue()
    {
        return value;
    }

    public int hashCode()
    {
        return value.hashCode();
    }

    public StringConstant(String value)
    {
        setValue(value);
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
        out.write(tag);
        out.writeShort(pool.addUtf8(value));
    }
    

}
