package com.vallaren.document;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Where a {@link Session} reads the sources and class files it analyses, by path:
 * whole or a range of rows, and which paths it watches for changes.
 */
public interface ResourceSource {

    Reader resolveSource(String[] path) throws IOException;

    Reader resolveRange(String[] path, int start, int end) throws IOException;

    InputStream openStream(String[] path) throws IOException;

    /** Starts watching the path: its changes are reported to the session. */
    void prepare(String[] path);

    /** Stops watching the path. */
    void invalidate(String[] path);
}
