package com.vallaren.lexer;

/**
 * A line that keeps one style byte per character, written through a ByteSource.
 */
interface ByteLine {

  public int length();

  public void setByte( byte value, int column );

  public int compareAt( int column );

}
