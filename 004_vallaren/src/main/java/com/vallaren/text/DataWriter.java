package com.vallaren.text;

import com.vallaren.checksum.CheckedDataOutput;

import java.io.OutputStream;

/**
 * Class-file output: a data output that counts the bytes written, so that
 * <code>getChecksum</code> is the offset of the next byte.
 */
public class DataWriter extends CheckedDataOutput
{
  public DataWriter(OutputStream out) { super(out); }
}
