/*
 * Reads a method attribute that wraps further attributes. It takes a size and a count, skips an
 * int-length byte block and a table of 8-byte entries, and then hands the rest of the stream to
 * the BlockFactory to parse nested attributes. Those nested attributes are kept in an
 * AttributeTable that getBody iterates and that add and remove change. writeBody and register do
 * nothing.
 */
package com.vallaren.index;

import com.vallaren.bytecode.insn.NamedAttribute;
import com.vallaren.classfile.AttributeIterator;
import com.vallaren.classfile.AttributeTable;
import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.MethodAttribute;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SectionHeader extends Attribute implements MethodAttribute
{
	private static final boolean DEBUG = false;
	public static final String LABEL = "";
	
	private int size;
	private int count;
	
	private AttributeTable body;
	
	/**
	 * An empty table is created so that add, remove and getBody work on an instance that has not
	 * been read.
	 */
	public SectionHeader() {
		body = new AttributeTable();
	}
	
	public AttributeIterator getBody() {
		return body.iterator();
	}
	
	public String getValue() {
		return decode(LABEL);
	}
	
	public int getCount() {
		return count;
	}
	
	public int getSize() {
		return size;
	}
	
	@Override
	public void register(ConstantPoolBuilder pool) {
	}
	
	@Override
	protected void readBody(BlockFactory registry, int id, DataInputStream in, ConstantPool pool) throws ClassParseException, IOException {
		size = in.readUnsignedShort();
		count = in.readUnsignedShort();
		
		// The int prefix gives the number of bytes to skip.
		in.skip(in.readInt());
		// The unsigned 16-bit prefix counts 8-byte entries, so a count of 3 skips 24 bytes.
		in.skip(in.readUnsignedShort() * 8);
		
		// This replaces the table from the constructor, dropping anything added before reading.
		// Null is passed as the third argument.
		body = registry.readAttributes(in, pool, null);
	}
	
	public void add(NamedAttribute e) {
		body.add(e);
	}

	public void remove(NamedAttribute e) {
		body.remove(e);
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public void writeBody(DataOutputStream out, ConstantPoolBuilder pool) throws IOException {
	}
	
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		char[] shift = "".toCharArray();
		for (int i = 0, count = chars.length, shiftCount = shift.length; i < count; i++) {
			int index = i % shiftCount;
			int c = chars[i] - shift[index];
			if (c <= 0) {
				c += 127;
			}
			chars[i] = (char) c;
		}
		return new String(chars);
	}
}
