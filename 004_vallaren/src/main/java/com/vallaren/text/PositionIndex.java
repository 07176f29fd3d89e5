package com.vallaren.text;

import com.vallaren.rangemap.IntegrityException;
import com.vallaren.util.Point2;
import com.vallaren.util.RangeIndex;

/**
 * <code>PositionIndex</code> keeps objects at (line, column) positions of a text and moves
 * them along with edits of the text: the range index, under the names its users call.
 */
public class PositionIndex
{
  private final RangeIndex index = new RangeIndex();

  public void add(Object value, int line, int column) { index.put(value, line, column); }

  public Position positionOf(Object value) throws LookupException
  {
    try { Point2 p = index.positionOf(value); return new Position(p.getX(), p.getY()); }
    catch (IntegrityException e) { throw new LookupException(); }
  }

  /** The last object at or before the position. */
  public Object anchorAt(int line, int column) throws LookupException
  {
    return anchorBefore(line, column + 1);
  }

  /** The last object before the position. */
  public Object anchorBefore(int line, int column) throws LookupException
  {
    try { return index.findPrevious(line, column); }
    catch (IntegrityException e) { throw new LookupException(); }
  }

  /** Removes the objects of the span. */
  public void mark(int line, int column, int endLine, int endColumn) { index.removeRange(line, column, endLine, endColumn); }

  /** Copies the objects of the span into target. */
  public void markWith(int line, int column, int endLine, int endColumn, PositionIndex target)
  {
    index.copyRange(line, column, endLine, endColumn, target.index);
  }

  /** Text of the given length removed at the position. */
  public void shift(int line, int column, int length) { index.deleteRange(line, column, length); }

  /** Text of the given length inserted at the position. */
  public void insert(int line, int column, int length) { index.shiftOffsets(line, column, length); }

  /** A line break inserted at the position. */
  public void unshift(int line, int column) { index.splitLine(line, column); }

  /** The line break after the line removed; column is the line's length. */
  public void rebase(int line, int column) { index.mergeLines(line, column); }
}
