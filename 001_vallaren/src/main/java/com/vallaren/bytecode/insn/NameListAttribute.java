/*
 * Holds a set of class names for a class-file attribute, filled either from a parsed body or
 * through addName. Each name is stored as a key mapped to itself, so adding a duplicate leaves a
 * single entry. register adds every name to the pool as a class. writeBody writes the count and
 * then one pool index per name, in the table's key order, which need not match the order the names
 * were read.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.OpenHashTable;
import com.vallaren.checksum.StringEnumerationReader;
import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public class NameListAttribute extends Attribute {
	public static final String attributeName = "";

	/**
	 * Key and value are the same string; only the keys are ever read.
	 */
	private OpenHashTable names;

	public NameListAttribute() {
		names = new OpenHashTable();
	}

	public StringEnumerationReader getNames() {
		return new StringEnumerationReader(names.keys());
	}

	public String getValue() {
		return decode(attributeName);
	}

	public void register(ConstantPoolBuilder pool) {
		// The superclass registration runs first, then each stored name is added as a class entry.
		super.register(pool);
		for (Enumeration names = this.names.keys(); names.hasMoreElements();) {
			pool.putClass((String) names.nextElement());
		}
	}

	protected void readBody(BlockFactory factory, int length, DataInputStream dis, ConstantPool pool)
			throws ClassParseException, IOException {
		// The body begins with a two-byte count, followed by one two-byte pool index per name.
		int count = dis.readShort();
		for (int i = 0; i < count; i++) {
			// Each index is resolved to its UTF-8 string. Going through addName means duplicates
			// collapse.
			addName(pool.getUtf8(dis.readShort()));
		}
	}

	public void addName(String name) {
		names.put(name, name);
	}

	public void writeBody(DataOutputStream dos, ConstantPoolBuilder pool) throws IOException {
		// Writes the number of distinct names, which is lower than the count read if the body held
		// duplicates.
		dos.writeShort(names.size());
		for (Enumeration names = this.names.keys(); names.hasMoreElements();) {
			dos.writeShort(pool.addClass((String) names.nextElement()));
		}
	}

	/**
	 * Subtracts the key character at i modulo the key length from each character, wrapping
	 * non-positive results up by 127, so 5 minus 5 becomes 127.
	 */
	private static String decode(String s) {
		char[] buf = s.toCharArray();
		char[] key = "".toCharArray();
		int len1 = buf.length;
		int len2 = key.length;

		for (int i = 0; i < len1; i++) {
			int index = i % len2;
			int source = buf[i];
			int offset = key[index];
			source = source - offset;
			if (source <= 0)
				source += 127;
			buf[i] = (char) source;
		}
		return new String(buf);
	}
}
