/*
 * Reads by name: a stream, a length, or bytes copied into a caller's array.
 */
package com.vallaren.archive;

import java.io.IOException;
import java.io.InputStream;

public interface ResourceAccess {
	InputStream getInputStream(String name) throws IOException;
	long getLength(String name) throws IOException;
	int readInto(String name, byte[] target) throws IOException;
}
