/*
 * Keeps an attribute body as an uninterpreted byte array under the name it was built with, so the
 * body can be written back byte for byte. Both readBody overloads fill the array from the stream,
 * and both writeBody overloads copy it out unchanged. The label table and code layout parameters
 * go unused.
 */
package com.vallaren.classfile;

import com.vallaren.bytecode.insn.CodeLayout;
import com.vallaren.bytecode.insn.NamedAttribute;
import com.vallaren.bytecode.insn.LabelTable;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RawAttribute extends NamedAttribute {
	/**
	 * The constructor's string, returned by getValue and so written as the attribute name.
	 */
	private String text;
	private byte[] data;
	private static final boolean strict = false;

	public String getValue() {
		return text;
	}

	RawAttribute(String string) {
		text = string;
	}

	/**
	 * Registers only what the superclass registers, since the body bytes are opaque.
	 */
	public void register(ConstantPoolBuilder CP) {
		super.register(CP);
	}

	public void readBody(BlockFactory bf, int len, DataInputStream src, ConstantPool cp)
			throws ClassParseException, IOException {
		// Loops because read may return fewer bytes than asked for; skippedTotal holds the count
		// already stored in data. With len 10 and a first read of 6, the second call asks for 4
		// bytes at offset 6.
		long skippedTotal = 0L;
		data = new byte[len];
		while (skippedTotal < len) {
			long skipped = src.read(data, (int) skippedTotal, (int) (len - skippedTotal));
			// A result of -1 means the stream ended before len bytes arrived, which raises
			// ClassParseException. Zero cannot occur here, because the loop asks only while bytes
			// remain.
			if (skipped <= 0L)
				throw new ClassParseException(unscramble(""));

			skippedTotal += skipped;
		}

	}

	/**
	 * Same reading as the four-argument overload; offsets is ignored.
	 */
	public void readBody(BlockFactory bf, int len, DataInputStream src,
			ConstantPool cp, LabelTable offsets)
			throws ClassParseException, IOException {
		long skippedTotal = 0L;
		data = new byte[len];
		while (skippedTotal < len) {
			long skipped = src.read(data, (int) skippedTotal, (int) (len - skippedTotal));
			if (skipped <= 0L)
				throw new ClassParseException(unscramble(""));

			skippedTotal += skipped;
		}

	}

	/**
	 * If neither readBody has run, data is null and writing it throws NullPointerException.
	 */
	public void writeBody(DataOutputStream dst, ConstantPoolBuilder pool) throws IOException {
		dst.write(data);
	}

	public void writeBody(DataOutputStream dst, ConstantPoolBuilder pool,
			CodeLayout offsets) throws IOException {
		dst.write(data);
	}

	// Decodes an encoded string literal.
	private static String unscramble(String in) {
		// Each char is shifted down by the key char at the same position modulo the key length,
		// and a result at or below zero is lifted by 127.
		char[] chars = in.toCharArray();
		char[] key = "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			int keyIndex = i % keyLength;
			int value = chars[i] - key[keyIndex];
			if (value <= 0) {
				value += 127;
			}

			chars[i] = (char) value;
		}

		return new String(chars);
	}
}
