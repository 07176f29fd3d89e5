package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A record holding a single string.
 */
public class StringRecord extends RecordBase implements Attributable {
	public static final String KEY = "";
	private String text;

	/**
	 * Returns the key for this record.
	 * 
	 * @return the record key
	 */
	public String getKey() {
		return StringRecord.decode(StringRecord.KEY);
	}

	/**
	 * Returns the string held by this record.
	 * 
	 * @return the string content
	 */
	public String getText() {
		return text;
	}

	/**
	 * Creates a record holding the given string.
	 *@param text    the string to store
	 */
	public StringRecord(String text) {
		setText(text);
	} 

	StringRecord() {
	}

	/**
	 * Writes the key and the string of this record to the supplied constant pool.
	 * 
	 * @param cp
	 *            the constant pool that is being used while building the record
	 */
	public void writeKey(ConstantPool2 cp) {
		super.writeKey(cp);

		cp.putUtf8(text);
	}

	/**
	 * Reads the record text into memory from the supplied stream.
	 * 
	 * @param len
	 *            the length of record data
	 * 
	 * @exception FormatException
	 *                if the data is malformed
	 */
	protected void readBody(ElementReader cf, int len, DataInputStream in, ConstantPool cp) throws IOException, FormatException {
		setText(cp.getClassName(in.readShort()));
	} 

	/**
	 * Sets the string represented by this record.
	 * 
	 * @param text
	 *            the string that is to be referred to by this record
	 */
	public void setText(String text) {
		this.text = text;
	} 

	/**
	 * Writes the contents of this record to a stream.
	 * 
	 * @param out
	 *            the stream onto which to write the record
	 * @param cp
	 *            the constant pool to use while writing the record
	 * 
	 * @exception IOException
	 *                if an I/O error occurs while writing the data
	 */
	public void writeBody(DataOutputStream out, ConstantPool2 cp) throws IOException {
		out.writeShort(cp.addUtf8(text));
	} 

	private static String decode(String in) {

		char in1[] = in.toCharArray();

		char key[] = StringRecord.KEY.toCharArray();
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
