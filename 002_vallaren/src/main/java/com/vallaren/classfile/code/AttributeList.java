package com.vallaren.classfile.code;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import com.vallaren.classfile.FormatException;
import com.vallaren.classfile.constant2.ConstantPool;
import com.vallaren.classfile.constant2.ConstantPool2;

/**
 * AttributeList is the exception table of a CodeAttribute: a counted list of
 * CodeExceptionEntry.
 */
public class AttributeList {
	private Vector entries = new Vector();

	public AttributeList() {
	}

	public AttributeList(DataInputStream in, ConstantPool constants, ContextualAttribute attribute)
			throws FormatException, IOException {
		int count = in.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			entries.addElement(new CodeExceptionEntry(in, constants, attribute));
		}
	}

	public void apply(ConstantPool2 pool) {
		for (int i = 0; i < entries.size(); i++) {
			((CodeExceptionEntry) entries.elementAt(i)).addConstants(pool);
		}
	}

	public void writeWith(DataOutputStream out, ConstantPool2 pool, PositionCalculator positions)
			throws IOException {
		out.writeShort(entries.size());
		for (int i = 0; i < entries.size(); i++) {
			((CodeExceptionEntry) entries.elementAt(i)).writeTo(out, pool, positions);
		}
	}
}
