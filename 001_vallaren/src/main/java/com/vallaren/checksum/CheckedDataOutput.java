/*
 * Writes primitive values to a byte stream while keeping a running checksum over every byte
 * produced, mirroring the checked reader. Each write method delegates to a DataOutputStream
 * wrapped around a CheckedOutputStream, which updates the shared checksum as bytes pass through to
 * the caller's stream. No flush or close is exposed, so the caller manages the underlying stream.
 */
package com.vallaren.checksum;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CheckedOutputStream;

public class CheckedDataOutput implements DataOutput {
	
    CheckedOutputStream checkedStream;
    DataOutputStream dataStream;
    /**
     * Initialized before the constructor body, so the CheckedOutputStream receives a non-null
     * instance that getChecksum and resetChecksum also read.
     */
    CountingChecksum checksum = new CountingChecksum();

    public long getChecksum() {
        return this.checksum.getValue();
    }
		
	public CheckedDataOutput(OutputStream stream) {
        this.checkedStream = new CheckedOutputStream(stream, this.checksum);
        this.dataStream = new DataOutputStream(this.checkedStream);		
	}	
	
    public void resetChecksum() {
        this.checksum.reset();
    }

	@Override
	public void write(int b) throws IOException {
        this.dataStream.write(b);
	}

	@Override
	public void write(byte[] b) throws IOException {
        this.dataStream.write(b);		
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		this.dataStream.write(b, off, len);
	}

	@Override
	public void writeBoolean(boolean v) throws IOException {
        this.dataStream.writeBoolean(v);
	}

	@Override
	public void writeByte(int v) throws IOException {
		this.dataStream.writeByte(v);
	}

	@Override
	public void writeBytes(String s) throws IOException {
		this.dataStream.writeBytes(s);
	}

	@Override
	public void writeChar(int v) throws IOException {
		this.dataStream.writeChar(v);	
	}

	@Override
	public void writeChars(String s) throws IOException {
        this.dataStream.writeChars(s);
	}

	@Override
	public void writeDouble(double v) throws IOException {
		this.dataStream.writeDouble(v);
	}

	@Override
	public void writeFloat(float v) throws IOException {
        this.dataStream.writeFloat(v);
	}

	/**
	 * Each int adds four big-endian bytes to the checksum; writeInt(5) feeds 00 00 00 05.
	 */
	@Override
	public void writeInt(int v) throws IOException {
		this.dataStream.writeInt(v);
	}

	@Override
	public void writeLong(long v) throws IOException {
		this.dataStream.writeLong(v);
	}

	@Override
	public void writeShort(int v) throws IOException {
		this.dataStream.writeShort(v);
	}

	/**
	 * The two-byte length prefix written before the modified UTF-8 bytes is included in the
	 * checksum as well.
	 */
	@Override
	public void writeUTF(String s) throws IOException {
		dataStream.writeUTF(s);
	}

}
