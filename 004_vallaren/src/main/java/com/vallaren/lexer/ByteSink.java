/*
 * Consumer that takes bytes from a ByteSource and reports a size.
 */
package com.vallaren.lexer;

public interface ByteSink {

  static final byte EMPTY = 0;

  public void write( ByteSource source );

  public int size();

}
