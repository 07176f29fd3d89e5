package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.classfile.AttributeReader;
import com.vallaren.classfile.ClassFormatException;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Manages the exception table
 */
public class ExceptionTable extends NamedAttribute {

	public static final boolean DEBUG = false;

	private Vector entries = new Vector();

	public static final String NAME = "";

	/**
	 * Gives the entry enumerator access to the entries
	 */
	static Vector getEntries(ExceptionTable table) {
		return table.entries;
	}

	public void addEntry (Label startLabel, Label endLabel, String handlerClass, String handlerMethod, int num, boolean isFinally) {
		entries.addElement(new ExceptionEntry(startLabel, endLabel, handlerClass, handlerMethod, num, isFinally));
	}

	public String getName() {
		return decode(NAME);
	}

	/**
	 * Creates an iterator that enumerates the exception entries
	 */
	public MemberHolder createIterator () {
		return new ElementEnumerator(this);
	}

	public void resolve (ConstantPoolBuilder cp) {
		super.resolve(cp);
		int size = this.entries.size();

		for (int i=0; i < size; i++) {
			ExceptionEntry entry = (ExceptionEntry)this.entries.elementAt(i);
			cp.putString(entry.name);
			cp.putString(entry.descriptor);
		}
	}

	public void readBody (AttributeReader reader, int length, DataInputStream data, ConstantPool cp, OffsetTable labels) throws ClassFormatException, IOException {
		int tableLen = data.readUnsignedShort();

		for (int i=0; i < tableLen; i++) {
			int start = data.readUnsignedShort();
			int range = data.readUnsignedShort();
			String exception = cp.getText(data.readUnsignedShort());
			String handler = cp.getText(data.readUnsignedShort());
			int num = data.readUnsignedShort();
			boolean finallyBlock = (start == 0 && !exception.equals(decode(NAME)));

			addEntry(labels.getLabel(start), labels.getLabel(start+range), exception, handler, num, finallyBlock);
		}
	}

	/**
	 * Writes the body of this attribute-- the exception
	 * handler information
	 */
	public void writeBody (DataOutputStream dataOutputStream, ConstantPoolBuilder cp, WriteContext wc) throws IOException {
		int size = entries.size();

		// write number of exceptions handled
		dataOutputStream.writeShort(entries.size());

		for (int i=0; i<size; i++) {
			ExceptionEntry entry = (ExceptionEntry)entries.elementAt(i);
			int start = wc.getOffset(entry.startLabel);

			// Write start pc of this handler
			dataOutputStream.writeShort(start);
			// Write length of range
			dataOutputStream.writeShort(wc.getOffset(entry.endLabel) - start);
			// Write in handler class name
			dataOutputStream.writeShort(cp.addString(entry.name));
			// Write in handler method name
			dataOutputStream.writeShort(cp.addString(entry.descriptor));
			// Write in num of this entry
			dataOutputStream.writeShort(entry.flags);
		}
	}

	/**
	 * Undoes the string obfuscation by subtracting a repeating key
	 */
	private static String decode(String d) {
		char[] data = d.toCharArray();
		char[] key = "".toCharArray();
		int dataLen = data.length;
		int keyLen = key.length;
		for (int i = 0; i < dataLen; i++) {
			int k = i % keyLen;
			int c = data[i] - key[k];
			if (c <= 0) {
				c += 127;
			}
			data[i] = (char) c;
		}
		return new String(data);
	}
}
