package com.vallaren.document;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * The reader a session hands to its loaders: it checks the session's state before
 * each read, so that a long load ends as soon as the session has newer work.
 */
class SourceReader extends Reader {
    private final Session session;
    private final BufferedReader input;

    SourceReader(Session session, BufferedReader input) {
        this.session = session;
        this.input = input;
    }

    public int read(char[] buffer, int offset, int length) throws IOException {
        Session.callCheckState(session);
        return input.read(buffer, offset, length);
    }

    public void close() throws IOException {
        input.close();
    }
}
