/*
 * Reads a class-file constant pool from a DataInput, turns its raw index-linked entries into
 * resolved ones, and answers typed lookups by index. The constructor fills slots 1 to count-1 and
 * then calls resolveEntries, which replaces each ConstantEntry with the result of its resolve
 * method. Resolvers get this pool and read other slots through getEntry while the raw array is
 * still in place. Each typed getter casts the slot's entry and turns a wrong kind into a
 * ClassFormatException naming the entry's actual class.
 */
package com.vallaren.classfile.constant;

import java.io.DataInput;
import java.io.IOException;

import com.vallaren.o3.classfile.ClassFormatException;
import com.vallaren.o3.classfile.TaggedValue;

public class ConstantPool {
	/**
	 * Indexed by pool index; slot 0 and the slot after each long or double stay null.
	 */
	private ConstantPoolEntry[] entries;

	/**
	 * Returns the name of the ClassRef at index; any other entry kind becomes a
	 * ClassFormatException.
	 */
	public String getUtf8(int index) throws  ClassFormatException {
		try {
			return ((ClassRef) (getEntry(index))).getName();
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					decode("")
							+ getEntry(index).getClass().getName()
							+ decode(""));
		}
	}

	/**
	 * No kind check here; an index outside 0 to count-1 throws ArrayIndexOutOfBoundsException, and
	 * a gap slot gives null.
	 */
	ConstantPoolEntry getEntry(int index) {
		return entries[index];
	}


	/**
	 * Tests the entry against the five loadable kinds in turn and wraps the first match's value in
	 * a TaggedValue; any other kind reaches the ClassFormatException.
	 */
	public TaggedValue getLoadableValue(int index)
			throws  ClassFormatException {

		ConstantPoolEntry ce;

		if ((ce = getEntry(index)) instanceof IntegerEntry) {
			return new TaggedValue(((IntegerEntry) ce).getValue());
		}

		if ((ce = getEntry(index)) instanceof LongEntry) {
			return new TaggedValue(((LongEntry) ce).getValue());
		}

		if ((ce = getEntry(index)) instanceof FloatEntry) {
			return new TaggedValue(((FloatEntry) ce).getValue());
		}

		if ((ce = getEntry(index)) instanceof DoubleEntry) {
			return new TaggedValue(((DoubleEntry) ce).getValue());
		}

		if ((ce = getEntry(index)) instanceof StringRef) {
			return new TaggedValue(((StringRef) ce).getValue());
		}

		throw new  ClassFormatException(
				decode("")
						+ ce.getClass().getName()
						+ decode(""));
	}


	public FieldRef getFieldRef(int index) throws  ClassFormatException {
		try {
			return (FieldRef) (getEntry(index));
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					decode("")
							+ getEntry(index).getClass().getName()
							+ decode(""));
		}
	}

	public InterfaceMethodRef getInterfaceMethodRef(
			int index) throws  ClassFormatException {
		try {
			return (InterfaceMethodRef) (getEntry(index));
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					decode("")
							+ getEntry(index).getClass().getName()
							+ decode(""));
		}
	}

	public MethodRef getMethodRef(int index)
			throws  ClassFormatException {
		try {
			return (MethodRef) (getEntry(index));
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					decode("")
							+ getEntry(index).getClass().getName()
							+ decode(""));
		}
	}


	/**
	 * Returns the text of a Utf8Entry at index; a StringRef slot does not qualify.
	 */
	public String getString(int index)
			throws  ClassFormatException {
		try {
			return ((Utf8Entry) (getEntry(index))).getValue();
		} catch (ClassCastException ce) {
			throw new  ClassFormatException(
					decode("")
							+ getEntry(index).getClass().getName()
							+ decode(""));
		}
	}

	/**
	 * Results go into a new array that replaces entries only after the loop, so every resolve call
	 * still sees the raw entries through getEntry, which UnresolvedMemberRef's casts rely on.
	 */
	private void resolveEntries() throws  ClassFormatException {
		int entriesLength = this.entries.length;
		ConstantPoolEntry[] resolvedEntries = new ConstantPoolEntry[entriesLength];

		// Slot 0 is never filled; null gap slots fail instanceof and are copied as null.
		for (int i = 1; i < entriesLength; i++) {
			if (this.entries[i] instanceof ConstantEntry) {
				resolvedEntries[i] = ((ConstantEntry) entries[i])
						.resolve(this);
			} else {
				resolvedEntries[i] = this.entries[i];
			}
		}

		this.entries = resolvedEntries;
	}


	public ConstantPool(DataInput in)
			throws IOException,  ClassFormatException {
		// The count is one more than the highest index, so a count of 5 gives slots 1 to 4.
		int pool_count = in.readUnsignedShort();

		entries = new ConstantPoolEntry[pool_count];
		for (int i = 1; i < pool_count; i++) {
			entries[i] = ConstantEntry.read(in);
			// Long and double constants take up two slots
			if (entries[i] instanceof LongEntry
					|| entries[i] instanceof DoubleEntry) {
				// For example, a long read at slot 3 leaves slot 4 null and the next entry goes to
				// slot 5.
				i++;
			}
		}

		// Runs only after every slot is read, since an entry may point at a later index.
		resolveEntries();
	}
	private static String decode(String src) {
		char[] in = src.toCharArray();
		char[] key = "".toCharArray();
		int ilen = in.length, klen = key.length;
		for (int i = 0; i < ilen; i++)
		{
			int pos = i % klen;
			int i2 = in[i] - key[pos];
			if (i2 <= 0)
			{
				i2 = i2 + 127;
			}
			in[i] = (char) i2;	
		}
		return new String(in);
	}
}
