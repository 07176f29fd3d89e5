package com.vallaren.io;

import java.io.BufferedReader;
import java.io.Reader;

/**
 * A buffered reader over the source a session reads.
 */
public class InputBuffer extends BufferedReader {

    public InputBuffer(Reader in) {
        super(in);
    }
}
