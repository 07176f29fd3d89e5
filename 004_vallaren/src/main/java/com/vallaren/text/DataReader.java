package com.vallaren.text;

import com.vallaren.util.BytecodeReader;

import java.io.InputStream;

/**
 * Class-file input: a data input that counts the bytes read, so that
 * <code>getPosition</code> is the offset of the next byte.
 */
public class DataReader extends BytecodeReader
{
  public DataReader(InputStream in) { super(in); }
}
