/*
 * Wraps a Reader so that each read first calls the owning manager's throttle, which can pause the
 * read or throw HaltException. Closing is passed straight on to the wrapped reader without
 * throttling.
 */
package com.vallaren.frame;

import java.io.Reader;

class ThrottledReader extends Reader
{
	public void close() throws java.io.IOException
	{
		delegate.close();
	}

	ThrottledReader(ResourceManager owner, Reader reader)
	{
		this.owner = owner;
		this.delegate = reader;
	}

	private final ResourceManager owner;
	private Reader delegate;

	public int read() throws java.io.IOException
	{
		// A throw from throttle happens before the wrapped reader is touched, so no characters are
		// consumed.
		owner.throttle();
		return delegate.read();
	}

	public int read(char[] text) throws java.io.IOException
	{
		owner.throttle();
		return delegate.read(text);
	}

	public int read(char[] text, int start, int count) throws java.io.IOException
	{
		owner.throttle();
		return delegate.read(text, start, count);
	}
}
