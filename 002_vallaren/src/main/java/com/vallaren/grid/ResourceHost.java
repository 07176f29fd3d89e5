/*
 * Access to resources named by a String[] path: prepare them, check that they exist, open them as
 * a byte stream, a character reader or a row-range reader, then release them.
 */
package com.vallaren.grid;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public interface ResourceHost
{
	void prepare(String[] lrc);

	boolean exists(String[] lrc);

	InputStream openStream(String[] lrc) throws IOException;

	Reader openReader(String[] lrc) throws IOException;

	Reader openRangeReader(String[] lrc, int startRow, int endRow) throws IOException;

	void release(String[] lrc);
}
