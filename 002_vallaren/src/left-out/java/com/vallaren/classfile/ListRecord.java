package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A record that contains a list of symbols.
 */
public class ListRecord extends RecordBase implements Attributable {

	private static final boolean DEBUG = false;

	static boolean isDebug() {
		return ListRecord.DEBUG;
	}

	private Vector entries;

	/**
	 * Creates a new, empty list record.
	 */
	public ListRecord() {
		entries = new Vector();
	}

	/**
	 * Adds the supplied symbol to this list record.
	 * 
	 * @param e the entry to add
	 */
	public void addEntry(Symbol e) {
		entries.addElement(e);
	}

	/**
	 * Returns the symbol objects held by this list record.
	 * 
	 * @return the entries
	 */
	public Symbol[] getEntries() {
		Symbol[] dataList;
		dataList = new Symbol[entries.size()];
		entries.copyInto(dataList);
		return dataList;

	}
	public static final String KEY = "";

	public String getKey() {
		return ListRecord.decode(ListRecord.KEY);
	}


	public void writeKey(ConstantPool2 cp) {
		super.writeKey(cp);

		for (int i = 0; i < entries.size(); i++) {
			Symbol entry = (Symbol) entries.elementAt(i);
			cp.putClass(entry.getName());

			if (entry.getDescriptor() != null) {
				cp.putClass(entry.getDescriptor());

			}

			if (entry.getLabel() != null) {

				cp.putUtf8(entry.getLabel());
			}
		}
	}

	/**
	 * Reads the record contents into memory from the supplied stream.
	 */
	protected void readBody(ElementReader cf, int len, DataInputStream in, ConstantPool cp) throws IOException, FormatException {
		int count = in.readUnsignedShort();
		for (int i = 0; i < count; i++) {

			short index1 = in.readShort();
			short index2 = in.readShort();
			short index3 = in.readShort();
			addEntry(new Symbol(cp.getUtf8(index1), (index2 == 0) ? null : cp.getUtf8(index2), 
					(index3 == 0) ? null : cp.getClassName(index3), new AccessFlags(in.readShort())));
		}
	}

	/**
	 * Removes the supplied symbol entry.
	 * 
	 * @param entry
	 *            the symbol entry to remove
	 */
	public void removeEntry(Symbol entry) {
		entries.removeElement(entry);
	}

	/**
	 * Writes the contents of this record to a stream, without the key and the data length.
	 * 
	 * @param out
	 *            the stream onto which to write the record
	 * @param cp
	 *            the constant pool to use while writing the record
	 * 
	 * @exception IOException
	 *                if an I/O error occurs while writing the data
	 */
	protected void writeBody(DataOutputStream out, ConstantPool2 cp) throws IOException {
		out.writeShort(entries.size());

		for (int i = 0; i < entries.size(); i++) {

			Symbol entry = (Symbol) entries.elementAt(i);

			out.writeShort(cp.addClass(entry.getName()));
			out.writeShort((entry.getDescriptor() == null) ? 0 : cp.addClass(entry.getDescriptor()));
			out.writeShort((entry.getLabel() == null) ? 0 : cp.addUtf8(entry.getLabel()));
			out.writeShort(entry.getParent().getFlags());
		}
	}

	/**
	 * Decodes a string by subtracting the key characters, wrapping at 127.
	 */
	private static String decode(String in) {

		char in1[] = in.toCharArray();
		char key[] = ListRecord.KEY.toCharArray();
		int in_len = in1.length;
		int key_len = key.length;

		for (int i = 0; i < in_len; i++) {
			int key_pos = i % key_len;

			int calc = in1[i] - key[key_pos];

			if (calc <= 0) {
				calc += 127;
			}
			in1[i] = (char)calc;
		}
		return new String(in1);

	}

}
