/*
 * Keeps a record body as a raw byte array. Both readBody overloads fill a buffer of exactly len
 * bytes from the stream, and both writeBody overloads write those bytes back unchanged, so a body
 * round-trips byte for byte. The key is fixed by the constructor and writeKey passes it to the
 * superclass. Only readBody sets data, so it must run before writeBody.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.code.ContextualAttribute;
import com.vallaren.classfile.code.PositionCalculator;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A record with its own key whose body is read and written back as raw data.
 */
public class BinaryRecord extends com.vallaren.grid.classfile.code.CodeAttribute {
	private static final boolean DEBUG = false;

	private byte[] data;

	public String getKey() {
		return this.key;
	}
	private String key;

	BinaryRecord(String key) {
		this.key = key;
	} 

	public void writeKey(ConstantPool2 cp) {
		super.writeKey(cp);
	} 

	public void readBody(ElementReader cf, int len

			, DataInputStream in, ConstantPool cp) 

			throws FormatException, IOException {
		// Read the whole body; a stream that ends early is a format error.
		long remainder = len;
		long skipped;
		// remainder counts the bytes still missing and len - remainder is the next write offset.
		// For len 10, a first read of 6 bytes leaves remainder 4, and the next read fills offsets
		// 6 to 9.
		data = new byte[len];
		for (; remainder > 0; remainder -= skipped) {
			skipped = in.read(data, (int) (len - remainder), (int) remainder);
			// The read returns -1 at end of stream, so this branch means fewer than len bytes were
			// available.
			if (skipped <= 0) {
				throw new FormatException(BinaryRecord.decode(""));
			}
		}

	} 

	public void readBody(ElementReader cf

			, int len

			, DataInputStream in

			, ConstantPool cp

			, ContextualAttribute ca)

			throws FormatException, IOException {  

		long remainder = len;
		long skipped;
		data = new byte[len];

		// Uses the same fill loop as the four-argument overload; the remainder is subtracted
		// before the early-end check, which still throws.
		for (; remainder > 0;) {
			skipped = in.read(data, (int) (len - remainder), (int) remainder);
			remainder -= skipped;

			if (skipped <= 0) {
				throw new FormatException(BinaryRecord.decode(""));
			}
		}

	} 

	public void writeBody(DataOutputStream out

			, ConstantPool2 cp) 

			throws IOException {
		// The stored bytes are written verbatim, and the constant pool is not consulted.
		out.write(data);
	}

	public void writeBody(DataOutputStream out, 
			ConstantPool2 cp, 
			PositionCalculator pc)
			throws IOException {
		out.write(data);
	}

	private static String decode(String in) {

		char in1[] = in.toCharArray();
		char key[] = "".toCharArray();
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
