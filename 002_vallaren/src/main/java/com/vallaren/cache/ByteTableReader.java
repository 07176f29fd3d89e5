/*
 * Reads a file as characters by buffering its bytes and mapping each byte through a 256-entry
 * table that is built once, at construction. Every public constructor hands over to the private
 * one with a charset, which falls back to the platform default when null, and a buffer size of
 * 4096 unless one is given. The private constructor decodes the byte values 0 to 255 to fill the
 * table and then loads the first block of the file. read refills the buffer by seeking to the next
 * block, and the array read is built on repeated single-char reads.
 */
package com.vallaren.cache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;

public class ByteTableReader extends Reader
{
	private RandomAccessFile file;
	private long fileLength;
	private int bufferLength;
	private int bufferPos;
	private byte[] buffer;
	/**
	 * File offset of buffer[0]; bufferPos indexes into the buffer and bufferLength is the number
	 * of its bytes in use.
	 */
	private long bufferStart;
	/**
	 * Char value for each unsigned byte 0 to 255, indexed by the byte's unsigned value.
	 */
	private int[] charTable;

	public ByteTableReader(String pathname) throws IOException
	{
		this(new RandomAccessFile(pathname, ""), (String) null, 4096);
	}

	public ByteTableReader(File file) throws IOException
	{
		this(new RandomAccessFile(file, ""), (String) null, 4096);
	}

	public ByteTableReader(String pathname, String charset) throws IOException
	{
		this(new RandomAccessFile(pathname, ""), charset, 4096);
	}

	public ByteTableReader(String pathname, int bufferSize) throws IOException
	{
		this(new RandomAccessFile(pathname, ""), (String) null, bufferSize);
	}

	public ByteTableReader(File file, String charset) throws IOException
	{
		this(new RandomAccessFile(file, ""), charset, 4096);
	}

	public ByteTableReader(File file, int bufferSize) throws IOException
	{
		this(new RandomAccessFile(file, ""), (String) null, bufferSize);
	}

	public ByteTableReader(String pathname, String charset, int bufferSize)
		throws IOException
	{
		this(new RandomAccessFile(pathname, ""), charset, bufferSize);
	}

	public ByteTableReader(File file, String charset, int bufferSize)
		throws IOException
	{
		this(new RandomAccessFile(file, ""), charset, bufferSize);
	}

	private ByteTableReader(RandomAccessFile file, String charset, int bufferSize)
		throws IOException
	{
		Reader r;

		// The stream holds the byte values 0 to 255 in order, so the n-th char read back from the
		// decoder becomes the table entry for byte n.
		byte[] inTable = new byte[256];

		for (int i = 0; i < 256; i++)
			inTable[i] = (byte)(i);

	    ByteArrayInputStream bais = new ByteArrayInputStream(inTable);

		if (charset == null)
			r = new InputStreamReader(bais);
		else
			r = new InputStreamReader(bais,charset);

		charTable = new int[256];

		for (int i = 0; i < 256; i++)
			charTable[i] = r.read();

		this.file = file;
		this.fileLength = this.file.length();
		this.bufferLength = bufferSize;
		// A file shorter than the buffer gets a buffer of exactly its size; e.g. a 100-byte file
		// with bufferSize 4096 gets a 100-byte buffer and bufferLength 100.
		if (bufferLength >= fileLength)
		    bufferLength = (int)fileLength;
		buffer = new byte[bufferLength];
		bufferPos = 0;
		bufferStart = 0L;
		file.seek(bufferStart);
		file.read(buffer);
	}

	public void close() throws IOException
	{
		file.close();
	}

	public int read() throws IOException
	{
		int output;

		// The buffer is used up, so the reader moves to the next block. With a 4096 buffer and a
		// 10000-byte file, blocks start at 0, 4096 and 8192, and the last one shrinks to 1808
		// bytes; the next advance gives 8192 + 1808 = 10000, which reaches the length and returns
		// -1.
		if (bufferPos >= bufferLength)
		{
			bufferStart += bufferLength;
			if (bufferStart >= fileLength)
				output = -1;
			else
			{
				if ((bufferStart + bufferLength) >= fileLength)
					bufferLength = (int) (fileLength - bufferStart);
				file.seek(bufferStart);
				file.read(buffer);
				// The first byte of the new block is returned now, so the next call continues from
				// index 1.
				bufferPos = 1;
				output = buffer[0];
				// Java bytes are signed, so adding 0x100 turns -128..-1 into table indices
				// 128..255.
				if (output < 0)
					output = charTable[output + 0x100];
				else
					output = charTable[output];
			}
		} else
		{
			output = buffer[bufferPos++];
			if (output < 0)
				output = charTable[output + 0x100];
			else
				output = charTable[output];
		}

		return (output);
	}

	/**
	 * Checks its arguments the way Reader.read does and returns 0 for len 0. It returns -1 if the
	 * very first read hits end of input; otherwise it stores up to len chars and returns how many
	 * it stored, stopping early at end of input.
	 */
	public int read(char cbuf[], int off, int len) throws IOException
	{
		if (cbuf == null)
			throw new NullPointerException();
		if (len < 0)
			throw new IndexOutOfBoundsException();
		if (off < 0)
			throw new IndexOutOfBoundsException();
		if ((len + off) > cbuf.length)
			throw new IndexOutOfBoundsException();

		int act = 0;

		if (len == 0)
			return (act);
		int c = read();
		if (c == (-1))
			return (-1);
		cbuf[off++] = (char) c;
		act++;
		for (; act < len;)
		{
			c = read();
			if (c == (-1))
				break;
			cbuf[off++] = (char) c;
			act++;
		}
		return (act);
	}
}
