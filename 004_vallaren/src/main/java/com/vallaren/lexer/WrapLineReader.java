/*
 * Builds TextBuffer lines from incoming text by appending one new line per input line, without
 * control chars other than tab. With keepIndent set, leading indentation is measured at tabWidth
 * stops and rebuilt as tabs then spaces. The text StringBuffer comes from the caller and is
 * cleared on each call.
 */
package com.vallaren.lexer;

import com.vallaren.io.LineConsumer;

final class WrapLineReader implements LineConsumer {
  private final StringBuffer text;
  private final boolean keepIndent;
  private final int tabWidth;
  private final TextBuffer buffer;

  public boolean handleLine( int line, char[] array, int pos, int len ) {
    text.setLength( 0 );
    
    // Needs tabWidth above 0, since it is used with % and /.
    if ( keepIndent ) {
      int column = 0;
      int k = pos;
    
outerloop:
      for ( ; k < pos + len; k++ ) {
        switch ( array[k] ) {
        
        case ' ':
          column++;
          break;
        
        case '\t':
          // apply a static tab expansion.
          column += ( tabWidth - ( column % tabWidth ) == 0 ) 
            ? tabWidth : tabWidth - ( column % tabWidth );
          break;
        
        default:
          break outerloop;
        
        }
      }
      
      // Width 5 with tabWidth 4 is rebuilt as one tab and one space.
      for ( int m = 0; m < ( column / tabWidth ); m++ )
        text.append( '\t' );
      for ( int m = 0; m < ( column % tabWidth ); m++ )
        text.append( ' ' );
      
      // k is the first non-blank char, or the end if the line is all blanks.
      for ( int i = k; i < pos + len; i++ )
        if ( !Character.isISOControl( array[i] ) || ( array[i] == '\t' ) )
          text.append( array[i] );
    } else {
      for ( int i = pos; i < pos + len; i++ )
        if ( !Character.isISOControl( array[i] ) || ( array[i] == '\t' ) )
          text.append( array[i] );
    }

    if ( text.length() != 0 ) {
      char[] buf = new char[text.length()];
      text.getChars( 0, text.length(), buf, 0 );
      buffer.lines.addElement( buffer.createLine( buf ) );
    }
    
    else
      buffer.lines.addElement( buffer.createLine() );
    
    return true;
  }

  /**
   * Unlike handleLine, the remainder keeps its indentation as read.
   */
  public void handleRemainder( int line, char[] array, int pos, int len ) {
    text.setLength( 0 );
    
    for ( int i = pos; i < pos + len; i++ )
      if ( !Character.isISOControl( array[i] ) || ( array[i] == '\t' ) )
        text.append( array[i] );

    if ( text.length() != 0 ) {
      char[] buf = new char[text.length()];
      text.getChars( 0, text.length(), buf, 0 );
      buffer.lines.addElement( buffer.createLine( buf ) );
    }
    
    else
      buffer.lines.addElement( buffer.createLine() );
  }

  WrapLineReader( boolean keepIndent, StringBuffer text, int tabWidth, TextBuffer buffer ) {
    this.keepIndent = keepIndent;
    this.text = text;
    this.tabWidth = tabWidth;
    this.buffer = buffer;
  }

}
