/*
 * Gives access as a byte InputStream or a character Reader.
 */
package com.vallaren.archive;

import java.io.InputStream;
import java.io.Reader;

public interface ResourceSource {
	public InputStream getInputStream();
	public Reader getReader();
}
