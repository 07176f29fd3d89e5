package com.vallaren.lexer;

/**
 * A line whose characters a ByteSource reads.
 */
interface CharLine {

  public int length();

  public char charAt( int column );

}
