/*
 * Walks the lines of a StyledTextBuffer with two cursors: nextChar hands out characters row by
 * row, and nextByte writes a byte attribute back for the character just read. Each nextChar
 * records where it read in savedColumn/savedRow, and nextByte fills from the byte cursor up to
 * that saved spot, then snaps the byte cursor onto it. reset spans the whole buffer, while seek
 * starts at a chosen row with a caller-given limit.
 */
package com.vallaren.lexer;

import com.vallaren.editor.PositionMath;

 /**
  * Reads characters from the lines of buffer and writes bytes into the same lines.
  */
 class ByteCursorReader implements ByteSource {

  private final StyledTextBuffer buffer;

  /**
   * saved* is where the last nextChar read; char* and byte* are the read and write cursors;
   * cached* names the row held in segment; last* marks the buffer end; limit* is nextByte's stop
   * position.
   */
  int savedRow, savedColumn, charRow, charColumn, 
    byteRow, byteColumn, cachedRow, cachedLength,
    lastLength, lastRow, limitColumn, limitRow;

  AttributedCharBuffer segment;

  public boolean nextByte( byte value ) {
    if ( byteColumn < ( ( AttributedCharBuffer ) buffer.lines.elementAt( byteRow ) ).length() )
      ( ( AttributedCharBuffer ) buffer.lines.elementAt( byteRow ) ).setAttribute( value, byteColumn );
    
    int row = byteRow;
    AttributedCharBuffer segment = ( AttributedCharBuffer ) buffer.lines.elementAt( row );
    int cachedLength = segment.length();
    // A step past the row's last cell moves to column 0 of the next row.
    if ( ( byteColumn + 1 ) >= cachedLength ) {
      ++byteRow;
      byteColumn = 0;
    } else ++byteColumn;
    
    // Cells passed before reaching the saved position get the negated value; empty rows have
    // length 0 and are stepped over.
    while ( compare( byteColumn, byteRow, savedColumn, savedRow ) < 0 ) {
      if ( row != byteRow ) {
        row = byteRow;
        segment = ( AttributedCharBuffer ) buffer.lines.elementAt( row );
        cachedLength = segment.length();
      }
      if ( byteColumn >= cachedLength ) {
        ++byteRow;
        byteColumn = 0;
      } else {
        segment.setAttribute( ( byte ) -value, byteColumn );
        ++byteColumn;
      }
    }
  
    byteColumn = savedColumn;
    byteRow = savedRow;

    // True while compare against the limit is negative, or while the attribute at the saved
    // position is zero or less.
    return ( compare( byteColumn, byteRow, limitColumn, limitRow ) < 0 )
      || ( ( ( AttributedCharBuffer ) buffer.lines.elementAt( byteRow ) ).attributeAt( byteColumn ) <= 0 );
  }

  public int compare( int column, int line, int thatColumn, int thatLine ) {
    return PositionMath.distance( column, line, thatColumn, thatLine );
  }

  public char nextChar() {
    savedColumn = charColumn;
    savedRow = charRow;

    if ( charRow != cachedRow ) {
      cachedRow = charRow;
      segment = ( AttributedCharBuffer ) buffer.lines.elementAt( charRow );
      cachedLength = segment.length();
    }

    // The end of a row reads as '\n': for a row "ab" the calls return 'a', 'b', then '\n' and move
    // to column 0 of the next row.
    if ( charColumn == cachedLength ) {
      charColumn = 0;
      ++charRow;
      return '\n';
    } return segment.charAt( charColumn++ );
  }

  public boolean atEnd() {
    return compare( charColumn, charRow, lastLength, lastRow ) <= 0;
  }

  public void reset() {
    charColumn = charRow = byteRow = byteColumn = 0;
    // -1 matches no row, so the next nextChar reloads segment.
    cachedRow = -1;
    lastLength = ( ( AttributedCharBuffer ) buffer.lines.elementAt( lastRow = buffer.lines.size() - 1 ) ).length();
    limitRow = lastRow;
    limitColumn = lastLength;
  }

  public void seek( int column, int limitColumn, int limitRow ) {
    charColumn = 0;
    charRow = column;
    // The row, taken from the parameter column, steps back until attributeAt(0) is positive or row 0
    // is reached.
    while ( charRow > 0 && ( ( AttributedCharBuffer ) buffer.lines.elementAt( charRow ) ).attributeAt( 0 ) <= 0 )
      --charRow;
    // The byte cursor starts at the same row start as the char cursor, so bytes line up with the
    // characters read.
    byteRow = charRow;
    byteColumn = 0;
    cachedRow = -1;
    lastLength = ( ( AttributedCharBuffer ) buffer.lines.elementAt( lastRow = buffer.lines.size() - 1 ) ).length();
    this.limitColumn = limitColumn;
    this.limitRow = limitRow;
  }

  ByteCursorReader( StyledTextBuffer buffer ) {
    this.buffer = buffer;
  }

}
