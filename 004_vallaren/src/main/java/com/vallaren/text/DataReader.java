package com.vallaren.text;

import com.vallaren.checksum.CheckedDataInput;

import java.io.InputStream;

/**
 * Class-file input: a data input that counts the bytes read, so that
 * <code>getChecksum</code> is the offset of the next byte.
 */
public class DataReader extends CheckedDataInput
{
  public DataReader(InputStream in) { super(in); }
}
