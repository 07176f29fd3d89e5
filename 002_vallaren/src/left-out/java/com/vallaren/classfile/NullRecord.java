package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A record with no body.
 */
public class NullRecord extends RecordBase implements Attributable, Attribute, Marker {

	public static final String KEY = "";

	/**
	 * Returns the key for this record.
	 * 
	 * @return the record key
	 */
	public String getKey() {
		return NullRecord.decode(NullRecord.KEY);
	}

	protected void readBody(ElementReader cf, int len, DataInputStream in, ConstantPool cp) {
		//nothing to read
	}

	protected void writeBody(DataOutputStream out, ConstantPool2 cp) {
		//nothing to write
	}

	private static String decode(String in) {

		char in1[] = in.toCharArray();
		char key[] = NullRecord.KEY.toCharArray();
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
