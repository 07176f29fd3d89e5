package com.vallaren.editor.view;

import com.vallaren.rangemap.LineSegment;

import java.io.InputStream;
import java.io.Reader;

/**
 * Interface for abstractly defining a model used by a TextEditor.
 * <p>The TextModel is responsible for accessing text and notifying listeners
 * when it has been modified or has changed.  Descendents must support
 * marked regions and must keep track of some endMarkers.
 *
 */
public interface TextModel {

  public abstract void addListener(TextModelListener anEdListener);

  public abstract char charAt(int col, int row);

  public abstract char[] getRowChars(int row, int col);

  /**
   * Get chars starting at the row/col and length long.
   * @param row
   * @param col
   * @param length 
   */
  public abstract char[] getRegionChars(int row, int col, int length);
  public abstract char[] getLineChars(int row);
  public abstract InputStream openInputStream();
  
  /**
   * Return a Reader over the given range of the document.
   * @return Reader ready to be read.
   */
  public abstract Reader openReader(int startRow, int startCol, int endRow, int endCol, boolean expandTabs);
  public abstract Reader openReader(LineSegment rangeSegment);
  public abstract Reader openReader(boolean b);
  public abstract int getRowCount();
  public abstract int getRowLength(int row);

  public abstract int getPositionIndex(int row, int col);
  public abstract int getTabWidth();
  public abstract String[] getEndMarkers();

  public abstract boolean isMarked(int row, int col);

  public abstract boolean isRowMarked(int row);

  public abstract void removeListener(TextModelListener anEdListener);

  public abstract void removeAllListeners();

}
