package com.vallaren.bytecode.pool;

import com.vallaren.classfile.ClassFormatException;
import com.vallaren.classfile.TaggedValue;
import java.io.DataInput;
import java.io.IOException;

/**
 * Represents the constants pool of a class file, read from its binary form.
 */
public class ConstantPool {
	private PoolEntry[] Entries;

		/**
		 * Get a string from its offset in <code>this</code> pool, if it references a string.
		 * @param offset   Offset to string constant
		 * @return   The identified constant
		 */
	public String getString(int offset) throws ClassFormatException {
		try {
			return ((Utf8Constant) getEntry(offset)).getValue();
		} catch (ClassCastException cce) {
			throw new ClassFormatException(new StringBuffer(decrypt("")).append(getEntry(offset).getClass().getName()).append(decrypt("")).toString());
		}
	}

	PoolEntry getEntry(int offset) {
		return Entries[offset];
	}

		/**
		 * Get a tagged value object found at provided location.
		 * @param offset    Offset to the constant
		 * @return     The stored value as a tagged value
		 */
	public TaggedValue getValue(int offset) throws ClassFormatException {
		PoolEntry value;

		if ((value = getEntry(offset)) instanceof IntegerConstant)
			return new TaggedValue(((IntegerConstant) value).getValue());

		else if ((value = getEntry(offset)) instanceof LongConstant)
			return new TaggedValue(((LongConstant) value).getValue());

		else if ((value = getEntry(offset)) instanceof FloatConstant)
			return new TaggedValue(((FloatConstant) value).getValue());

		else if ((value = getEntry(offset)) instanceof DoubleConstant)
			return new TaggedValue(((DoubleConstant) value).getValue());

		else if ((value = getEntry(offset)) instanceof StringValue)
			return new TaggedValue(((StringValue) value).getValue());

		else {
			throw new ClassFormatException(new StringBuffer(decrypt("")).append(value.getClass().getName()).append(decrypt("")).toString());
		}
	}


    public MemberRef getFieldRef(int offset) throws ClassFormatException {
        try {
            return (MemberRef) getEntry(offset);
        } catch (ClassCastException cce) {
            throw new ClassFormatException(new StringBuffer(decrypt("")).append(getEntry(offset).getClass().getName()).append(decrypt("")).toString());
        }
    }

    public InterfaceMethodRef getInterfaceMethodRef(int offset) throws ClassFormatException {
        try {
            return (InterfaceMethodRef) getEntry(offset);
        } catch (ClassCastException cce) {
            throw new ClassFormatException(new StringBuffer(decrypt("")).append(getEntry(offset).getClass().getName()).append(decrypt("")).toString());
        }
    }

    public MethodRef getMethodRef(int offset) throws ClassFormatException {
        try {
            return (MethodRef) getEntry(offset);
        } catch (ClassCastException cce) {
            throw new ClassFormatException(new StringBuffer(decrypt("")).append(getEntry(offset).getClass().getName()).append(decrypt("")).toString());
        }
    }

    public String getText(int offset) throws ClassFormatException {
        try {
            return ((TextConstant) getEntry(offset)).getValue();
        } catch (ClassCastException cce) {
            throw new ClassFormatException(new StringBuffer(decrypt("")).append(getEntry(offset).getClass().getName()).append(decrypt("")).toString());
        }
    }

		/**
		 * Replaces each unresolved constant with its resolved form.
		 */
	private void resolveEntries() throws ClassFormatException {
		int size = Entries.length;
		PoolEntry newEntries[] = new PoolEntry[size];

		/* Entry 0 is unused */
		for (int i=1; i<size; i++) {
			if (Entries[i] instanceof Constant)
				newEntries[i] = ((Constant) Entries[i]).resolve(this);
			else
				newEntries[i] = Entries[i];
		}

		Entries = newEntries;
	}

		/**
		 * Constructor that reads constants from a classfile input.
		 * @param  source   The classfile input
		 */
	public ConstantPool(DataInput source) throws IOException, ClassFormatException {
		int count = source.readUnsignedShort();
		Entries = new PoolEntry[count];

		/* First constant is zero: Don't read it */
		for (int i=1; i<count; i++) {
			Entries[i] = Constant.read(source);

				/* Long and double constants take two slots */
			if (Entries[i] instanceof LongConstant || Entries[i] instanceof DoubleConstant)
				i++;
		}

		resolveEntries();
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
