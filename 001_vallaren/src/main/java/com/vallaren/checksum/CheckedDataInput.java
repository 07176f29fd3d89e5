/*
 * Reads primitive values from a byte stream while keeping a running checksum over every byte
 * consumed. Each read method delegates to a DataInputStream layered over a CheckedInputStream over
 * the caller's stream, and the checked stream feeds each byte into the shared checksum. Callers
 * read a unit of data, query getChecksum, then call resetChecksum to start a fresh sum for the
 * next unit.
 */
package com.vallaren.checksum;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CheckedInputStream;

public class CheckedDataInput implements DataInput {
	
    CheckedInputStream checkedStream;
    DataInputStream dataStream;
    /**
     * Field initializers run before the constructor body, so this is non-null when handed to the
     * CheckedInputStream; the stream and the getters share this one instance.
     */
    CountingChecksum checksum = new CountingChecksum();

    public long getChecksum() {
        return this.checksum.getValue();
    }
		
	public CheckedDataInput(InputStream stream) {
        this.checkedStream = new CheckedInputStream(stream, this.checksum);
        this.dataStream = new DataInputStream(this.checkedStream);		
	}

	@Override
	public boolean readBoolean() throws IOException {
		return this.dataStream.readBoolean();
	}

	@Override
	public byte readByte() throws IOException {
		return this.dataStream.readByte();
	}

	@Override
	public char readChar() throws IOException {
		return this.dataStream.readChar();
	}

	@Override
	public double readDouble() throws IOException {
		return this.dataStream.readDouble();
	}

	@Override
	public float readFloat() throws IOException {
		return this.dataStream.readFloat();
	}

	@Override
	public void readFully(byte[] b) throws IOException {
		this.dataStream.readFully(b);
	}

	@Override
	public void readFully(byte[] b, int off, int len) throws IOException {
		this.dataStream.readFully(b, off, len);
	}

	@Override
	public int readInt() throws IOException {
		return this.dataStream.readInt();
	}

	// DataInputStream.readLine is deprecated; it is delegated to unchanged.
	@Override
	public String readLine() throws IOException {
		return this.dataStream.readLine();
	}

	@Override
	public long readLong() throws IOException {
		return this.dataStream.readLong();
	}

	@Override
	public short readShort() throws IOException {
		return this.dataStream.readShort();
	}

	@Override
	public int readUnsignedByte() throws IOException {
		return this.dataStream.readUnsignedByte();
	}

	@Override
	public int readUnsignedShort() throws IOException {
		return this.dataStream.readUnsignedShort();
	}

	@Override
	public String readUTF() throws IOException {
		return this.dataStream.readUTF();
	}

	/**
	 * CheckedInputStream skips by reading the bytes, so skipped bytes still count toward the
	 * checksum.
	 */
	@Override
	public int skipBytes(int n) throws IOException {
		return this.dataStream.skipBytes(n);
	}

	/**
	 * Clears the running value so that a later getChecksum covers only bytes read after this call.
	 */
	public void resetChecksum() {
        this.checksum.reset();
    }
	
}
