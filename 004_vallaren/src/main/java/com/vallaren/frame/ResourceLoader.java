/*
 * Declares resource access addressed by string arrays: resolving a path; opening a byte stream, a
 * character reader, or a reader limited to a line range, each able to throw IOException; and
 * existence, deletion and cache-clearing calls.
 */
package com.vallaren.frame;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public interface ResourceLoader{
	public String[] resolvePath(String[] pathBasis);
	public InputStream openStream(String[] location) throws IOException;
	public Reader openReader(String[] location) throws IOException;
	public Reader openRangeReader(String[] location, int startLine,int endLine) throws IOException;
	public boolean exists(String[] pathBasis);
	public void deleteResource(String[] pathBasis);
	public void clearCache(String[] pathBasis);
}
