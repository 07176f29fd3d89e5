package com.vallaren.util;

import com.vallaren.checksum.CheckedDataInput;

import java.io.InputStream;

/**
 * Data input for bytecode: the byte-counting checked input, whose count is the
 * offset of the next byte read.
 */
public class BytecodeReader extends CheckedDataInput {

    public BytecodeReader(InputStream in) {
        super(in);
    }

    public long getOffset() {
        return getChecksum();
    }

    public long getPosition() {
        return getChecksum();
    }
}
