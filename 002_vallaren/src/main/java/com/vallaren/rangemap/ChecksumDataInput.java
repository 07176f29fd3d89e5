/*
 * Wraps an InputStream so every byte read through the DataInput methods passes through a
 * CheckedInputStream into a CountingChecksum. The checksum's value is therefore the number of
 * bytes consumed since construction or the last resetChecksum. Each read method delegates to a
 * DataInputStream layered on that checked stream.
 */
package com.vallaren.rangemap;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.zip.CheckedInputStream;

public class ChecksumDataInput implements java.io.DataInput {

	public long getChecksumValue() {
		return checksum.getValue();
	}

	public ChecksumDataInput(InputStream is) {
		// The checksum field initializer runs before this constructor body, so the checksum is
		// non-null when both stream layers are built on it.
		checkedStream = new CheckedInputStream(is, checksum);
		dataStream = new DataInputStream(checkedStream);
	}

	public boolean readBoolean() throws java.io.IOException {
		return dataStream.readBoolean();
	}

	public byte readByte() throws java.io.IOException {
		return dataStream.readByte();
	}

	public char readChar() throws java.io.IOException {
		return dataStream.readChar();
	}

	public double readDouble() throws java.io.IOException {
		return dataStream.readDouble();
	}

	public float readFloat() throws java.io.IOException {
		return dataStream.readFloat();
	}

	public void readFully(byte[] b, int off, int len)
			throws java.io.IOException {
		dataStream.readFully(b, off, len);
	}

	public void readFully(byte[] b) throws java.io.IOException {
		dataStream.readFully(b);
	}

	/**
	 * Adds four bytes to the count, so two readInt calls after a reset make getChecksumValue
	 * return 8.
	 */
	public int readInt() throws java.io.IOException {
		return dataStream.readInt();
	}

	public String readLine() throws java.io.IOException {
		return dataStream.readLine();
	}

	public long readLong() throws java.io.IOException {
		return dataStream.readLong();
	}

	public short readShort() throws java.io.IOException {
		return dataStream.readShort();
	}

	public int readUnsignedByte() throws java.io.IOException {
		return dataStream.readUnsignedByte();
	}

	public int readUnsignedShort() throws java.io.IOException {
		return dataStream.readUnsignedShort();
	}

	public String readUTF() throws java.io.IOException {
		return dataStream.readUTF();
	}

	public void resetChecksum() {
		checksum.reset();
	}

	/**
	 * DataInputStream skips by calling skip on the checked stream, and CheckedInputStream skips by
	 * reading the bytes through the checksum, so skipped bytes are counted too.
	 */
	public int skipBytes(int n) throws java.io.IOException {
		return dataStream.skipBytes(n);
	}

	CountingChecksum checksum = new CountingChecksum();

	CheckedInputStream checkedStream;

	DataInputStream dataStream;

}
