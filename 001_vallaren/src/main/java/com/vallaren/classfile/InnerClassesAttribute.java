/*
 * Class attribute holding inner class entries in insertion order. Entries come from readBody
 * parsing the table or from addEntry. register puts each entry's names into the pool builder, and
 * writeBody emits a count followed by four two-byte fields per entry. A missing outer or simple
 * name is index zero on the wire and null in memory.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class InnerClassesAttribute extends com.vallaren.classfile.Attribute
		implements
		ClassAttribute {
	private static final boolean debug = false;

	/**
	 * Raw Vector of InnerClassEntry; the casts in register and writeBody expect nothing else in
	 * it.
	 */
	private Vector
			entries = new Vector();
	public static final String EMPTY = "";

	public void addEntry(InnerClassEntry ice) {
		entries.addElement(ice);
	}

	/**
	 * Returns a new array on each call, so changing the array leaves the Vector's order and
	 * contents alone; the entry objects themselves are shared.
	 */
	public InnerClassEntry[] getEntries() {
		InnerClassEntry[] result = new InnerClassEntry[entries.size()];
		entries.copyInto(result);
		return result;
	}

	public String getValue() {
		return unscramble("");
	}

	/**
	 * Registers the same names writeBody later adds, putting an outer or simple name only when it
	 * is non-null, which matches the zero index written for null.
	 */
	public void register(ConstantPoolBuilder cp) {
		super.register(cp);
		for (int i = 0; i < entries.size(); i++) {
			InnerClassEntry entry = (InnerClassEntry) entries.elementAt(i);
			cp.putClass(entry.getInnerName());
			if (entry.getOuterName() != null)
				cp.putClass(entry.getOuterName());

			if (entry.getSimpleName() != null)
				cp.putUtf8(entry.getSimpleName());
		}
	}

	protected void readBody(BlockFactory bf, int len, DataInputStream src, ConstantPool cp)
			throws java.io.IOException, ClassParseException {
		// The count is read unsigned. Each entry then takes four shorts in order: inner, outer,
		// name and flags. An outer or name index of zero becomes null.
		int count = src.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			short innerIndex = src.readShort();
			short outerIndex = src.readShort();
			short nameIndex = src.readShort();
			InnerClassEntry entry = new InnerClassEntry(cp.getUtf8(innerIndex),
					outerIndex == 0 ? null : cp.getUtf8(outerIndex),
					nameIndex == 0 ? null : cp.getNameAndType(nameIndex),
					new ClassAccessFlags(src.readShort()));
			addEntry(entry);
		}

	}

	/**
	 * Vector.removeElement drops the first entry equal to ref and does nothing if there is none.
	 */
	public void removeEntry(InnerClassEntry ref) {
		entries.removeElement(ref);
	}

	protected void writeBody(DataOutputStream dst, ConstantPoolBuilder pool)
			throws IOException {
		// Layout per entry: inner class index, outer class index or 0, simple name index or 0,
		// then the flag bits.
		dst.writeShort(entries.size());
		for (int i = 0; i < entries.size(); i++) {
			int value;
			InnerClassEntry entry = (InnerClassEntry) entries.elementAt(i);
			value = pool.addClass(entry.getInnerName());
			dst.writeShort(value);
			value = entry.getOuterName() == null ? 0 : pool.addClass(entry.getOuterName());
			dst.writeShort(value);
			value = entry.getSimpleName() == null ? 0 : pool.addUtf8(entry
					.getSimpleName());
			dst.writeShort(value);
			value = entry.getFlags().getFlags();
			dst.writeShort(value);
		}

	}

	// Decodes an encoded string literal.
	private static String unscramble(String in) {
		// Each char is shifted down by the key char at the same position modulo the key length,
		// and a result at or below zero is lifted by 127.
		char[] chars = in.toCharArray();
		char[] key = "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			int keyIndex = i % keyLength;
			int value = chars[i] - key[keyIndex];
			if (value <= 0) {
				value += 127;
			}

			chars[i] = (char) value;
		}

		return new String(chars);
	}
}
