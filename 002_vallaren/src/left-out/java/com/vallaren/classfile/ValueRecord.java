package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A record holding a single element value.
 */
public class ValueRecord extends RecordBase implements Attribute, ConstantTags {

	private static final boolean DEBUG = false;

	public static final String KEY = "";
	private String name;

	/**
	 * Returns the key for this record.
	 * 
	 * @return the record key
	 */
	public String getKey() {
		return ValueRecord.decode(ValueRecord.KEY);
	}

	/**
	 * Returns the element value held by this record.
	 * 
	 * @return the element value data
	 */
	public ElementValue getValue() {
		return value;
	}
	private ElementValue value;

	/**
	 * Creates a new, empty ValueRecord.
	 */
	public ValueRecord() {
	}

	/**
	 * Creates a new ValueRecord containing the supplied element value.
	 * 
	 * @param val the value to store in the record
	 */
	public ValueRecord(ElementValue val) {
		value = val;

		// byte, char, short and boolean values are kept as int values.
		switch (val.tag) {
			case 3 : {
				value = new ElementValue((int) val.byteValue());
				break;
			}

			case 5 : {
				value = new ElementValue((int) val.shortValue());
				break;
			}

			case 4 : {
				value = new ElementValue(val.charValue());
				break;
			}

			case 10 : {
				value = new ElementValue(val.booleanValue() ? 1 : 0);
				break;
			}

			default :
				break;
		}

	}

	/**
	 * Writes the key for this record to the supplied constant pool.
	 * 
	 * @param cp
	 *            the constant pool that is being used while building the record
	 */
	public void writeKey(ConstantPool2 cp) {

		super.writeKey(cp);

		cp.putConstant(value);
	}

	/**
	 * Reads the record contents into memory from the supplied stream.
	 */
	protected void readBody(ElementReader cf, int len, DataInputStream in, ConstantPool cp) throws FormatException, IOException {

		short constantIndex = in.readShort();
		value = cp.getConstantValue(constantIndex);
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


		out.writeShort(cp.addConstant(value));
	}

	/**
	 * Decodes a string by subtracting the key characters, wrapping at 127.
	 */
	private static String decode(String in) {

		char in1[] = in.toCharArray();
		char key[] = ValueRecord.KEY.toCharArray();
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
