/*
 * Gathers constants for output in an OpenAddressMap keyed by entry, then numbers them and writes
 * them as a class-file constant pool. The add methods put an entry together with the UTF-8, class
 * and name-and-type entries it refers to. Entry classes compare by content, so an equal entry
 * built later finds the same key. assignIndices replaces each key's value with its slot number,
 * and the index methods read that number back, so lookups need assignIndices to have run; writeTo
 * calls it before emitting the count and the entries.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import com.vallaren.o3.classfile.ConstantOperand;
import com.vallaren.o3.classfile.TaggedValue;
import com.vallaren.o3.classfile.ValueTypeException;
import com.vallaren.util.OpenAddressMap;

public class ConstantPoolBuilder implements ConstantOperand {
	private OpenAddressMap pool = new OpenAddressMap();
	/**
	 * One past the last assigned slot, which is the count that writeTo writes.
	 */
	private int size;

	/**
	 * Uses the same tag-to-kind mapping as addLoadable; the two switches must stay in step or a
	 * value added under one kind is looked up under another.
	 */
	public int loadableIndex(TaggedValue val) {
		int delta;

		// cases are the value kinds reported by TaggedValue.getTag()
		switch (val.getTag()) {
		case 6:
			delta = indexOf(new IntegerEntry(val.asInt()));
			break;
		case 7:
			delta = indexOf(new LongEntry(val.asLong()));
			break;
		case 8:
			delta = indexOf(new FloatEntry(val.asFloat()));
			break;
		case 9:
			delta = indexOf(new DoubleEntry(val.asDouble()));
			break;
		case 11:
			delta = indexOf(new StringRef(val.asString()));
			break;
		default:
			throw new  ValueTypeException(
					decode("")
							+ val.getTag() + "");
		}

		return delta;
	}

	/**
	 * Reads the slot stored under an equal key; an entry that was never added throws
	 * ValueTypeException.
	 */
	int indexOf(ConstantPoolEntry entry) {
		if (pool.get(entry) != null) {
			return ((Integer) pool.get(entry)).intValue();
		} else {
			throw new  ValueTypeException(decode(""));
		}
	}


	public int classIndex(String name) {
		return indexOf(new ClassRef(name));
	}


	public int fieldRefIndex(String className, String fieldName,
			String descriptor) {
		return indexOf(new FieldRef(className, fieldName, descriptor));
	}


	public int methodRefIndex(String className, String methodName,
			String descriptor) {
		return indexOf(new MethodRef(className, methodName, descriptor));
	}


	public int memberRefIndex(MemberRef memberRef) {
		return indexOf(memberRef);
	}


	public int utf8Index(String value) {
		return indexOf(new Utf8Entry(value));
	}

	/**
	 * Numbers keys from 1 in enumeration order, giving longs and doubles two slots: keys Utf8,
	 * Long and ClassRef get 1, 2 and 4, and size ends at 5.
	 */
	public void assignIndices() {
		int slot = 1;

		for (Enumeration e = pool.keyEnumeration(); e.hasMoreElements();) {
			Object entry = e.nextElement();
			pool.put(entry, new Integer(slot));

			if (entry instanceof DoubleEntry || entry instanceof LongEntry)
				slot++;
			slot++;
		}
		size = slot;
	}

	private void printPool() {
		int slot = 1;

		for (Enumeration e = pool.keyEnumeration(); e.hasMoreElements();) {
			Object entry = e.nextElement();
			System.out
					.println(entry + "" + pool.get(entry));
			slot++;
		}
	}


	public void addLoadable(TaggedValue val) {
		switch (val.getTag()) {
		case 6:
			addNumericSlot(new IntegerEntry(val.asInt()));
			break;
		case 7:
			addNumericSlot(new LongEntry(val.asLong()));
			break;
		case 8:
			addNumericSlot(new FloatEntry(val.asFloat()));
			break;
		case 9:
			addNumericSlot(new DoubleEntry(val.asDouble()));
			break;
		case 11:
			addStringEntry(new StringRef(val.asString()));
			break;
		default:
			throw new  ValueTypeException(
					decode("")
							+ val.getTag() + "");
		}
	}

	/**
	 * Also adds the UTF-8 entry for the class name, which a class entry refers to.
	 */
	private void addClassEntry(ClassRef entry) {
		pool.put(entry, entry);
		addUtf8Entry(new Utf8Entry(entry.getName()));
	}

	private void addNameAndTypeEntry(NameAndType entry) {
		pool.put(entry, entry);
		addUtf8Entry(new Utf8Entry(entry.getName()));
		addUtf8Entry(new Utf8Entry(entry.getDescriptor()));
	}

	/**
	 * Numeric constants refer to no other entries, so only a placeholder value is stored until
	 * assignIndices.
	 */
	private void addNumericSlot(Constant c) {
		pool.put(c, new Integer(0));
	}

	private void addStringEntry(StringRef entry) {
		pool.put(entry, entry);
		addUtf8Entry(new Utf8Entry(entry.getValue()));
	}

	private void addUtf8Entry(Utf8Entry entry) {
		pool.put(entry, entry);
	}


	public void addClass(String className) {
		addClassEntry(new ClassRef(className));
	}


	public void addFieldRef(String className, String name,
			String descriptor) {
		addMemberRef(new FieldRef(className, name, descriptor));
	}


	public void addMethodRef(String className, String name,
			String descriptor) {
		addMemberRef(new MethodRef(className, name, descriptor));
	}


	/**
	 * Adds the reference plus the ClassRef and NameAndType that MemberRef.writeTo looks up by
	 * index, and through them the UTF-8 entries for class name, member name and descriptor.
	 */
	public void addMemberRef(MemberRef ref) {
		pool.put(ref, ref);
		addClassEntry(new ClassRef(ref.getClassName()));
		addNameAndTypeEntry(new NameAndType(ref.getName(), ref.getDescriptor()));
	}


	public void addUtf8(String value) {
		addUtf8Entry(new Utf8Entry(value));
	}


	/**
	 * Walks the keys a second time after numbering; write order matches slot order only if the map
	 * enumerates in the same order both times.
	 */
	public void writeTo(DataOutputStream out) throws IOException {
		assignIndices();

		// This is the slot count, not the number of keys: three keys including one long give 5.
		out.writeShort(size);

		for (Enumeration e = pool.keyEnumeration(); e.hasMoreElements();) {
			((ConstantPoolEntry) e.nextElement()).writeTo(out, this);
		}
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
