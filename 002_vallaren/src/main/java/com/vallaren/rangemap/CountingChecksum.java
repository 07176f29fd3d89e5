package com.vallaren.rangemap;

import java.util.zip.Checksum;

/**
 * A checksum whose value is the number of bytes passed through it.
 */
public class CountingChecksum implements Checksum {

	public long getValue() {
		return count;
	}

	public void reset() {
		count = 0;
	}

	public void update(int b) {
		count++;
	}

	public void update(byte[] b, int offset, int length) {
		count += length;
	}

	private long count;
}
