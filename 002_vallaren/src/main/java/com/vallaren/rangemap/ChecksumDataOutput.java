/*
 * Wraps an OutputStream so every byte written through the DataOutput methods passes through a
 * CheckedOutputStream that updates a CountingChecksum. getChecksumValue is therefore the number of
 * bytes written since construction or the last resetChecksum. Each write method delegates to a
 * DataOutputStream built on that checked stream.
 */
package com.vallaren.rangemap;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.zip.CheckedOutputStream;

public class ChecksumDataOutput implements DataOutput {
	public ChecksumDataOutput(OutputStream os) {
		// Relies on the checksum field initializer having run before this constructor body.
		checkedStream = new CheckedOutputStream(os, checksum);
		dataStream = new DataOutputStream(checkedStream);
	}

	public void resetChecksum() {
		checksum.reset();
	}

	public long getChecksumValue() {
		return checksum.getValue();
	}

	public void write(int b) throws java.io.IOException {
		dataStream.write(b);
	}

	public void write(byte[] b, int off, int len) throws java.io.IOException {
		dataStream.write(b, off, len);
	}

	public void write(byte[] b) throws java.io.IOException {
		dataStream.write(b);
	}

	public void writeBoolean(boolean v) throws java.io.IOException {
		dataStream.writeBoolean(v);
	}

	public void writeByte(int v) throws java.io.IOException {
		dataStream.writeByte(v);
	}

	/**
	 * Writes only the low byte of each char, so the count grows by one per char.
	 */
	public void writeBytes(String s) throws java.io.IOException {
		dataStream.writeBytes(s);
	}

	public void writeChar(int v) throws java.io.IOException {
		dataStream.writeChar(v);
	}

	public void writeChars(String s) throws java.io.IOException {
		dataStream.writeChars(s);
	}

	public void writeDouble(double v) throws java.io.IOException {
		dataStream.writeDouble(v);
	}

	public void writeFloat(float v) throws java.io.IOException {
		dataStream.writeFloat(v);
	}

	public void writeInt(int v) throws java.io.IOException {
		dataStream.writeInt(v);
	}

	public void writeLong(long v) throws java.io.IOException {
		dataStream.writeLong(v);
	}

	public void writeShort(int v) throws java.io.IOException {
		dataStream.writeShort(v);
	}

	/**
	 * Counts the two-byte length prefix plus the modified UTF-8 bytes, so writing "ab" adds 4 to
	 * the value.
	 */
	public void writeUTF(String s) throws java.io.IOException {
		dataStream.writeUTF(s);
	}

	CountingChecksum checksum = new CountingChecksum();

	CheckedOutputStream checkedStream;

	DataOutputStream dataStream;
}
