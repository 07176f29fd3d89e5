package com.vallaren.util;

import com.vallaren.checksum.CheckedDataOutput;

import java.io.OutputStream;

/**
 * Data output for bytecode: the byte-counting checked output, whose count is the
 * position of the next byte written.
 */
public class BytecodeWriter extends CheckedDataOutput {

    public BytecodeWriter(OutputStream out) {
        super(out);
    }

    public long getPosition() {
        return getChecksum();
    }
}
