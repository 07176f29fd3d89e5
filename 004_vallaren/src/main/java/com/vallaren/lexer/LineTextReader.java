/*
 * Inserts incoming text into a TextBuffer at a moving position, starting at the column and line
 * given. Each complete line is inserted and then split off, so the next one begins at column 0 of
 * the following line. A remainder is inserted without a split, leaving the position after it.
 */
package com.vallaren.lexer;

import com.vallaren.io.LineConsumer;

class LineTextReader implements LineConsumer {

  public int line, column;

  private StringBuffer buffer;
  private final TextBuffer document;

  public boolean handleLine( int line, char[] array, int pos, int len ) {
    buffer.setLength( 0 );
    // Control chars other than tab are dropped.
    for ( int i = pos; i < pos + len; i++ )
      if ( !Character.isISOControl( array[i] ) || ( array[i] == '\t' ) )
        buffer.append( array[i] );

    if ( buffer.length() != 0 ) {
      char[] buf = new char[buffer.length()];
      buffer.getChars( 0, buffer.length(), buf, 0 );
      document.insertChars( column, this.line, buf, document );
      column += buffer.length();
    } 
    
    document.splitLine( column, this.line, document );
    this.line++;
    column = 0;
    return true;
  }

  public void handleRemainder( int line, char[] array, int pos, int len ) {
    buffer.setLength( 0 );
    for ( int i = pos; i < pos + len; i++ )
      if ( !Character.isISOControl( array[i] ) || ( array[i] == '\t' ) )
        buffer.append( array[i] );

    if ( buffer.length() != 0 ) {
      char[] buf = new char[buffer.length()];
      buffer.getChars( 0, buffer.length(), buf, 0 );
      document.insertChars( column, this.line, buf, document );
      // Column advances, so later text lands after this remainder.
      column += buffer.length();
    }
  }

  public LineTextReader( TextBuffer document, int column, int line ) {
    this.document = document;
    this.column = column;
    this.line = line;
    buffer = new StringBuffer();
  }

}
