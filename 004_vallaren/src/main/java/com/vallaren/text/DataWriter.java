package com.vallaren.text;

import com.vallaren.util.BytecodeWriter;

import java.io.OutputStream;

/**
 * Class-file output: a data output that counts the bytes written, so that
 * <code>getPosition</code> is the offset of the next byte.
 */
public class DataWriter extends BytecodeWriter
{
  public DataWriter(OutputStream out) { super(out); }
}
