package com.vallaren.io.fs;

import java.io.InputStream;
import java.io.Reader;

/**
 * A strategy to load the content of a resource. This can be used to read and
 * transform resource input streams into an appropriate form.
 */
public interface ContentAccessor {
	//-- loads content of a resource and presents it as a reader
	public Reader openReader();
	//-- loads content of a resource and presents it as a stream
	public InputStream openStream();
}
