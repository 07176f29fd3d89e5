/*
 * Supplies characters and takes back one byte per character read.
 */
package com.vallaren.lexer;

public interface ByteSource {

  public boolean nextByte( byte value );

  public char nextChar();

  public boolean atEnd();

}
