/*
 * Builds a class-file constant pool in two phases. The put methods register constants as keys of a
 * Hashtable, along with the Utf8, class and name-and-type entries each one refers to, and equal
 * constants collapse into one key. assignIndices then replaces every value with a pool index, and
 * the add methods and indexOf only look those indices up. write runs assignIndices, writes the
 * count and then each constant, whose own write calls back into addUtf8 or indexOf for the entries
 * it references, so every referenced entry must be put before write.
 */
package com.vallaren.classfile.constant;

import com.vallaren.compiler.classfile.ElementTags;
import com.vallaren.classfile.ElementValue;
import com.vallaren.classfile.ParseError;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class ConstantPool2
    implements ElementTags
{
    /**
     * Maps each registered constant to itself or a zero placeholder until assignIndices runs, then
     * to its Integer pool index; keys are matched through the constants' equals and hashCode.
     */
    private Hashtable pool;
    /**
     * After assignIndices, one more than the number of slots used, which write emits as the pool
     * count.
     */
    private int count;

    public ConstantPool2()
    {
        pool = new Hashtable();
    }

    /**
     * Looks up, without adding, the index of the constant built from an element value: case 6
     * builds an int, 7 a long, 8 a float, 9 a double and 11 a string constant, the same mapping
     * putConstant uses, and any other tag throws ParseError.
     */
    public int addConstant(ElementValue value)
    {
        switch(value.getTag())
        {
        default:
            throw new ParseError((new StringBuilder(decode(""))).append(value.getTag()).append("").toString());

        case 6:
            return indexOf(new IntegerConstant(value.asInt()));

        case 7:
            return indexOf(new LongConstant(value.asLong()));

        case 8:
            return indexOf(new FloatConstant(value.asFloat()));

        case 9:
            return indexOf(new DoubleConstant(value.asDouble()));

        case 11:
            return indexOf(new StringConstant(value.asString()));
        }
    }

    /**
     * Package-private so the constants' write methods can resolve their references; returns the
     * Integer stored by assignIndices and throws ParseError when the constant was never put.
     */
    int indexOf(Constant constant)
    {
        Integer index;
        if ((index = (Integer)pool.get(constant)) != null)
            return ((Integer)pool.get(constant)).intValue();
        else
            throw new ParseError(decode(""));
    }

    public int addClass(String name)
    {
        return indexOf(new ClassConstant(name));
    }

    public int addFieldRef(String className, String memberName, String descriptor)
    {
        return indexOf(new FieldRefConstant(className, memberName, descriptor));
    }

    public int addMethodRef(String className, String memberName, String descriptor)
    {
        return indexOf(new MethodRefConstant(className, memberName, descriptor));
    }

    public int addMemberRef(MemberRefConstant memberRef)
    {
        return indexOf(memberRef);
    }

    public int addUtf8(String string)
    {
        return indexOf(new Utf8Constant(string));
    }

    public void putFieldRef(String className, String memberName, String descriptor)
    {
        putMemberRef(new FieldRefConstant(className, memberName, descriptor));
    }

    public void putMethodRef(String className, String memberName, String descriptor)
    {
        putMemberRef(new MethodRefConstant(className, memberName, descriptor));
    }

    public void putClass(String name)
    {
        putClass(new ClassConstant(name));
    }

    public void putUtf8(String string)
    {
        putUtf8(new Utf8Constant(string));
    }

    public void putConstant(ElementValue value)
    {
        switch(value.getTag())
        {
        default:
            throw new ParseError((new StringBuilder(decode(""))).append(value.getTag()).append("").toString());

        case 6:
            putNumeric(new IntegerConstant(value.asInt()));
            return;

        case 7:
            putNumeric(new LongConstant(value.asLong()));
            return;

        case 8:
            putNumeric(new FloatConstant(value.asFloat()));
            return;

        case 9:
            putNumeric(new DoubleConstant(value.asDouble()));
            return;

        case 11:
            putString(new StringConstant(value.asString()));
            return;
        }
    }

    /**
     * Numeric entries refer to no other entry, so only the key is stored, with a zero placeholder
     * until assignIndices.
     */
    private void putNumeric(NumericConstant constant)
    {
        pool.put(constant, new Integer(0));
    }

    /**
     * A class entry writes the index of a Utf8 entry holding its name, so that entry is registered
     * too.
     */
    private void putClass(ClassConstant constant)
    {
        pool.put(constant, constant);
        putUtf8(new Utf8Constant(constant.getName()));
    }

    /**
     * Registers the two Utf8 entries whose indices the name-and-type writes.
     */
    private void putNameAndType(NameAndTypeConstant constant)
    {
        pool.put(constant, constant);
        putUtf8(new Utf8Constant(constant.getName()));
        putUtf8(new Utf8Constant(constant.getDescriptor()));
    }

    private void putUtf8(Utf8Constant constant)
    {
        pool.put(constant, constant);
    }

    private void putString(StringConstant constant)
    {
        pool.put(constant, constant);
        putUtf8(new Utf8Constant(constant.getValue()));
    }

    /**
     * A member reference writes a class index and a name-and-type index, so both are registered,
     * and they register their Utf8 entries; e.g. a method ref a/B.m ()V adds six keys: the ref, a
     * class, a name-and-type and Utf8 entries for a/B, m and ()V.
     */
    public void putMemberRef(MemberRefConstant constant)
    {
        pool.put(constant, constant);
        putClass(new ClassConstant(constant.getClassName()));
        putNameAndType(new NameAndTypeConstant(constant.getName(), constant.getDescriptor()));
    }

    public void assignIndices()
    {
        Enumeration keys = pool.keys();
        // Indices start at 1 because slot 0 of a class-file pool is unused; Hashtable enumeration
        // order, not insertion order, decides which entry gets which index.
        count = 1;
        while(keys.hasMoreElements())
        {
            Object entry = keys.nextElement();
            pool.put(entry, new Integer(count));
            // long and double entries take two slots
            if(entry instanceof DoubleConstant || entry instanceof LongConstant)
                count++;
            // Example: a Utf8, then a long, then a class get indices 1, 2 and 4, and count ends at
            // 5.
            count++;
        }

    }

    /**
     * Prints each key followed by the value stored for it.
     */
    private void dump()
    {
        Enumeration keys = pool.keys();
        for(int i = 1; keys.hasMoreElements();)
        {
            Object entry = keys.nextElement();
            System.out.println((new StringBuilder(String.valueOf(entry))).append("").append(pool.get(entry)).toString());
            i++;
        }

    }

    public void write(DataOutputStream out)
        throws IOException
    {
        // Indices must exist before writing because each constant's write looks up the indices of
        // the entries it references.
        assignIndices();
        out.writeShort(count);
        // assignIndices only replaced values of existing keys, so this enumeration visits the
        // entries in the order their indices were given.
        Enumeration keys = pool.keys();
        while(keys.hasMoreElements()) 
        {
            Constant con = (Constant)keys.nextElement();
            con.write(out, this);
        }
    }

    // Decodes an encoded string literal
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        // Each character has the key character at the same position, cycling through the key,
        // subtracted from it; a result at or below zero wraps by adding 127.
        for(int i = 0; i < length; i++)
        {
            int keyIndex = i % keyLength;
            int c = chars[i] - key[keyIndex];
            if(c <= 0)
                c += 127;
            chars[i] = (char)c;
        }
        return new String(chars);
    }

}
