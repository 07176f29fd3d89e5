/*
 * Collects pool entries in two phases: the put methods record entries as map keys, and writeTo
 * numbers them through assignIndices before writing the count and each entry. The add methods and
 * indexOf look up a recorded entry's number, so they only succeed for entries put earlier and only
 * after assignIndices has run; ReferenceEntry follows this order with register calling putUtf8 and
 * write calling addUtf8.
 */
package com.vallaren.bytecode.pool;

import com.vallaren.bytecode.classfile.ConstantSink;
import com.vallaren.classfile.TaggedValue;
import com.vallaren.bytecode.classfile.UnsupportedTagException;
import com.vallaren.text.ActionMap;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Builds a constant pool for writing a class file.
 *
 * @see com.vallaren.bytecode.pool.ConstantPool
 */

public class ConstantPoolBuilder implements ConstantSink {
    /**
     * Maps each recorded entry to itself, or to a zero placeholder for numeric constants, until
     * assignIndices replaces every value with an Integer pool index; equal entries share one key,
     * so recording the same value twice still takes one slot.
     */
    private ActionMap constants = new ActionMap();
    /**
     * Next free index after assignIndices, written as the pool count; entries filling slots 1 to 4
     * give 5.
     */
    private int count;

    /** Record a written literal value */
    public int addValue(TaggedValue lit) {
        // Each tag builds the matching entry kind and looks up its index, e.g. tag 6 with asInt 42
        // looks up IntegerConstant(42), which is found only if putValue recorded the same value
        // earlier.
        switch (lit.getTypeTag()) {
            case 6 :
                return indexOf(new IntegerConstant(lit.asInt()));

            case 7 :
                return indexOf(new LongConstant(lit.asLong()));

            case 8 :
                return indexOf(new FloatConstant(lit.asFloat()));

            case 9 :
                return indexOf(new DoubleConstant(lit.asDouble()));

            case 11 :
                return indexOf(new StringValue(lit.asString()));

            default : throw new UnsupportedTagException(new StringBuffer(decrypt("")).append(lit.getTypeTag()).append("").toString());
        }
    }

    int indexOf(PoolEntry c) {
        Integer i;
        // Values are Integer only after assignIndices; before that, entries stored by the
        // non-numeric addEntry overloads map to themselves and the cast throws ClassCastException,
        // while an entry never recorded throws UnsupportedTagException.
        if ((i = (Integer) constants.get(c)) != null)
            return ((Integer) constants.get(c)).intValue();
        else
            throw new UnsupportedTagException(decrypt(""));
    }

    /** Record a raw string */
    public int addUtf8(String name) {
        return indexOf(new Utf8Constant(name));
    }

    /** Record a field reference */
    public int addFieldRef(String className, String fieldName, String fieldType) {
        // Found only if putFieldRef or putMemberRef recorded a reference with equal class name,
        // member name and descriptor strings.
        return indexOf(new MemberRef(className, fieldName, fieldType));
    }

    /** Record a method reference */
    public int addMethodRef(String className, String fieldName, String fieldType) {
        return indexOf(new MethodRef(className, fieldName, fieldType));
    }

    /** Write a symbolic reference entry */
    public int addMemberRef(MemberRefConstant ref) {
        return indexOf(ref);
    }

    /** Record a string literal */
    public int addString(String str) {
        return indexOf(new TextConstant(str));
    }

    /* Go over all hashed keys and assign the associated values */
    public void assignIndices() {
        // Numbering starts at 1 because pool index 0 is never used, just as ConstantPool leaves
        // slot 0 empty when reading.
        Enumeration keys = constants.keys();
        int i = 1;
        while (keys.hasMoreElements()) {
            Object nextKey = keys.nextElement();
            constants.put(nextKey, new Integer(i));
            /* Long and double constants take two slots */
            if (nextKey instanceof DoubleConstant || nextKey instanceof LongConstant) {
                i++;
            }
            i++;
        }
        count = i;
    }

    private void dump() {
        Enumeration keys = constants.keys();
        int i = 1;
        while (keys.hasMoreElements()) {
            Object pe = keys.nextElement();
            System.out.println(String.valueOf(pe) + "" + constants.get(pe));
            i++;
        }
    }

    /** Write a literal value */
    public void putValue(TaggedValue lit) {
        // Each numeric case casts to Writable, which picks the overload that stores a zero
        // placeholder; tag 11 goes to the StringValue overload, which also records the text as a
        // TextConstant.
        switch (lit.getTypeTag()) {
            case 6 :
                addEntry((Writable) new IntegerConstant(lit.asInt()));
                break;

            case 7 :
                addEntry((Writable) new LongConstant(lit.asLong()));
                break;

            case 8 :
                addEntry((Writable) new FloatConstant(lit.asFloat()));
                break;

            case 9 :
                addEntry((Writable) new DoubleConstant(lit.asDouble()));
                break;

            case 11 :
                addEntry(new StringValue(lit.asString()));
                break;

            default : throw new UnsupportedTagException(new StringBuffer(decrypt("")).append(lit.getTypeTag()).append("").toString());
        }
    }

    /**
     * Also records a TextConstant with the same text, so the raw text gets its own key and slot.
     */
    private void addEntry(Utf8Constant x) {
        constants.put(x, x);
        addEntry(new TextConstant(x.getValue()));
    }

    private void addEntry(StringValue x) {
        constants.put(x, x);
        addEntry(new TextConstant(x.getValue()));
    }

    /**
     * A name-and-type entry pulls in its name and its descriptor as separate TextConstant keys.
     */
    private void addEntry(NameAndTypeEntry x) {
        constants.put(x, x);
        addEntry(new TextConstant(x.getName()));
        addEntry(new TextConstant(x.getDescriptor()));
    }

    /** Records a numeric constant with a placeholder index of zero */
    private void addEntry(Writable x) {
        // The zero stays until assignIndices overwrites it with the real index.
        constants.put(x, new Integer(0));
    }

    private void addEntry(TextConstant x) {
        constants.put(x, x);
    }

    public void putUtf8(String name) {
        addEntry(new Utf8Constant(name));
    }

    /** Basic write methods */
    public void putFieldRef(String className, String fieldName, String fieldType) {
        putMemberRef(new MemberRef(className, fieldName, fieldType));
    }

    public void putMethodRef(String className, String fieldName, String fieldType) {
        putMemberRef(new MethodRef(className, fieldName, fieldType));
    }

    public void putMemberRef(MemberRefConstant ref) {
        // Also records the class name and the name-and-type pair, the two entries
        // MemberRefConstant.write later finds through indexOf; if they are missing, writing throws
        // UnsupportedTagException.
        constants.put(ref, ref);
        addEntry(new Utf8Constant(ref.getClassName()));
        addEntry(new NameAndTypeEntry(ref.getName(), ref.getDescriptor()));
    }

    public void putString(String str) {
        addEntry(new TextConstant(str));
    }

    public void writeTo(DataOutputStream out) throws IOException {
        // Indices must exist before any entry is written, because entries such as
        // MemberRefConstant write the indices of other entries.
        assignIndices();

        out.writeShort(count);
        /* Write each pool entry */
        Enumeration keys = constants.keys();

        // Entries go out in the map's enumeration order, and their positions match the assigned
        // indices only if the map enumerates its keys in the same order as during assignIndices.
        while (keys.hasMoreElements())
            ((PoolEntry) keys.nextElement()).write(out, this);
    }

    private static String decrypt(String text) {
        char[] chars = text.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i=0; i<length; i++) {

            /* Subtract the (i % key.len)th character of the key */
            int keyIndex = i%keyLength;
            int value = chars[i] - key[keyIndex];
            if (value <= 0)
                value += 127;
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
