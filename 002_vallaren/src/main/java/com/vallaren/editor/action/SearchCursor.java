/*
 * Cursor that a token scanner drives to read document text and write marks back. nextChar advances
 * the read position (readColumn/readRow) and returns '\n' at each line end. replaceAndAdvance
 * moves the write position (column/row) up to the start of the character last read. reset covers
 * the whole document. setRange starts near a given row and sets an end limit past which the scan
 * may stop.
 */
package com.vallaren.editor.action;

import com.vallaren.editor.view.Geometry;

class SearchCursor implements TextScanner {


  TextBuffer currentLine;
  int loadedRow;
  int currentLineLength;
  
  int lastLineLength;
  private HighlightedDocument document;

  /**
   * Marks the current write cell, then stamps each following cell before the match start with the
   * negated mark and moves the write position there. Returns true while that position is before
   * the end limit. At or past the limit, it returns whether the mark already stored there is zero
   * or negative.
   */
  public boolean replaceAndAdvance(byte mark) {
    if (column < ((TextBuffer) document.lines.elementAt(row)).length()) {
      ((MarkedTextBuffer)document.lines.elementAt(row)).setMark(mark, column);
    }
    
    int oldRow = row;
    MarkedTextBuffer currLine = (MarkedTextBuffer) document.lines.elementAt(row);
    int lineLength = currLine.length();
    
    // Stepping past the last character moves the write position to column 0 of the next row.
    if (column + 1 >= lineLength) {
      row++;
      column = 0;
    }
    else {
      column++;
    }
    
    // characters up to the next match start carry the negated mark
    while (compareRange(column, row, matchStartColumn, matchStartRow) < 0) {
      if (oldRow != row) {
        oldRow = row;
        currLine = (MarkedTextBuffer) document.lines.elementAt(row);
        lineLength = currLine.length();
      }
      if (column >= lineLength) {
        row++;
        column = 0;
      }
      else {                       
        currLine.setMark((byte) - mark, column);
        column++;
      }
    }
    column = matchStartColumn;
    row = matchStartRow;
    return compareRange(column, row, endColumn, endRow) >= 0 ? ((MarkedTextBuffer)document.lines.elementAt(row)).markAt(column) <= 0 : true;
  }

  int readColumn;
  int readRow;

  public int compareRange(int column, int row, int otherColumn, int otherRow) {
    return (Geometry.adjust(column, row, otherColumn, otherRow));
  }
  
  public char nextChar() {
    // Records the position about to be read as the match start, before reading it.
    matchStartColumn = readColumn;
    matchStartRow = readRow;
    
    // Caches the current line so repeated reads on one row skip the lookup. A loadedRow of -1
    // forces a load.
    if (readRow != loadedRow) {
      loadedRow = readRow;
      currentLine = (TextBuffer) document.lines.elementAt(readRow);
      currentLineLength = currentLine.length();
    }
    // At the end of a line, emits a newline and moves to the next row. A row of length 3 therefore
    // yields 4 characters.
    if (readColumn == currentLineLength) {
      readColumn = 0;
      readRow++;
      return ('\n');
    }
    return (currentLine.charAt(readColumn++));
  }

  public boolean hasNext() {
    // True until the read position passes the end of the last line.
    return compareRange(readColumn, readRow, lastLineLength, lastRow) > 0 ? false : true;
  }
  
  public void setRange(int startRow, int endX, int endY) {
    readColumn = 0;
    readRow = startRow;
    
    // Backs up to the nearest earlier row, or to row 0, whose first mark is positive.
    while (readRow > 0 && ((MarkedTextBuffer)document.lines.elementAt(readRow)).markAt(0) <= 0) {
      readRow--;
    }

    column = 0;
    row = readRow;
    loadedRow = -1;
    
    lastRow = document.lines.size() - 1;
    lastLineLength = ((TextBuffer) document.lines.elementAt(lastRow)).length();
    
    endColumn = endX;
    endRow = endY;
  }

  int column;
  int row;
  int matchStartColumn;
  int matchStartRow;
  int lastRow;
  int endColumn;
  int endRow;
  
  SearchCursor(HighlightedDocument document) {
    this.document = document;
  }
  
  public void reset() {
    readColumn = 0;
    readRow = 0;
    column = 0;
    row = 0;
    loadedRow = -1;
    
    lastRow = document.lines.size() - 1;
    endRow = lastRow;
    lastLineLength = ((TextBuffer) document.lines.elementAt(lastRow)).length();
    endColumn = lastLineLength;
  }
}
