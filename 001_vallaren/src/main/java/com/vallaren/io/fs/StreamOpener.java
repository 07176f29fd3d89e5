package com.vallaren.io.fs;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens streams for entries of an archive.
 */
public interface StreamOpener {
	InputStream openEntry(String entryName) throws IOException;
}
