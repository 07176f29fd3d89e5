/*
 * Wraps a stream and lets at most limit bytes through, counting what each read and skip consumes
 * and reporting end of input once the count reaches the limit.
 */
package com.vallaren.cache;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream
{
	private long limit;
	
	private long bytesRead;

	public LimitedInputStream(InputStream in, long limit)
	{
		super(in);
		this.limit = limit;
		bytesRead = 0;
	}
    
	public int read() throws IOException
	{
		if (bytesRead < limit)
		{
			bytesRead++;
			return (super.read());
		}
		return (-1);
	}
	
	public int read(byte[] b, int off, int len) throws IOException
	{
		if (bytesRead >= limit)
			return (-1);
		// Shrinks the request to the bytes that are left; with limit 10, 8 already read and len 5,
		// only 2 bytes are asked for.
		if ((bytesRead + len) > limit)
			len = (int) (limit - bytesRead);
		int count = super.read(b, off, len);
		bytesRead += count;
		return (count);
	}
	
	public int available() throws IOException
	{
		// Reports the bytes left under the limit, not what the wrapped stream has ready.
		return ((int)(limit - bytesRead));
	}
	
	public long skip(long toSkip) throws IOException
	{
		if ((bytesRead + toSkip) > limit)
			toSkip = (int) (limit - bytesRead);
		long skipped = super.skip(toSkip);
		bytesRead += skipped;
		return (skipped);
	}
}
