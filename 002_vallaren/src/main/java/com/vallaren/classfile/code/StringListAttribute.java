package com.vallaren.classfile.code;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import com.vallaren.classfile.FormatException;
import com.vallaren.classfile.ElementReader;
import com.vallaren.classfile.RecordBase;
import com.vallaren.classfile.constant2.ConstantPool;
import com.vallaren.classfile.constant2.ConstantPool2;
import com.vallaren.rangemap.EnumerationCursor;

/**
 * StringListAttribute holds the class names of a method's exceptions
 * attribute, a counted list of class constants.
 */
public class StringListAttribute extends RecordBase {
	private Vector strings = new Vector();

	public String getKey() {
		return "";
	}

	public EnumerationCursor getStrings() {
		return new EnumerationCursor(strings.elements());
	}

	protected void readBody(ElementReader reader, int length, DataInputStream in, ConstantPool pool)
			throws FormatException, IOException {
		int count = in.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			strings.addElement(pool.getUtf8(in.readUnsignedShort()));
		}
	}

	public void writeKey(ConstantPool2 pool) {
		super.writeKey(pool);
		for (int i = 0; i < strings.size(); i++) {
			pool.putClass((String) strings.elementAt(i));
		}
	}

	protected void writeBody(DataOutputStream out, ConstantPool2 pool) throws IOException {
		out.writeShort(strings.size());
		for (int i = 0; i < strings.size(); i++) {
			out.writeShort(pool.addClass((String) strings.elementAt(i)));
		}
	}
}
