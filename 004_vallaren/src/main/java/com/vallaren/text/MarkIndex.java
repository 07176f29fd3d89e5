package com.vallaren.text;

import com.vallaren.rangemap.IntegrityException;
import com.vallaren.util.Point2;
import com.vallaren.util.RangeMap;

import java.util.Enumeration;

/**
 * <code>MarkIndex</code> keeps values over spans of (line, column) positions
 * of a text: the range map, under the names its users call.
 */
public class MarkIndex extends RangeMap
{
  public MarkIndex() { super(); }

  public MarkIndex(boolean growAtStart) { super(growAtStart); }

  public void addSpan(Object value, int line, int column, int endLine, int endColumn) { putRange(value, line, column, endLine, endColumn); }

  public void clearSpans(int line, int column, int endLine, int endColumn) { removeRange(line, column, endLine, endColumn); }

  public boolean hasSpanAt(int line, int column) { return isSet(line, column); }

  public Enumeration elementsAt(int line, int column) { return enumerateFrom(line, column); }

  public boolean isEmpty() { return !hasAnyRange(); }

  // The names the frame package (EditBuffer) calls.

  /** Clears the span. */
  public void mark(int line, int column, int endLine, int endColumn) { removeRange(line, column, endLine, endColumn); }

  public void mark(Object value, int line, int column, int endLine, int endColumn) { putRange(value, line, column, endLine, endColumn); }

  /** Copies the values of the span into target. */
  public void markWith(int line, int column, int endLine, int endColumn, MarkIndex target) { copyRange(line, column, endLine, endColumn, target); }

  public void putAt(Object value, int line, int column) { putPoint(value, line, column); }

  /** Whether any span touches the line. */
  public boolean contains(int line) { return hasRanges(line); }

  public boolean hasAt(int line, int column) { return isSet(line, column); }

  public Enumeration enumerateAt(int line, int column) { return enumerateFrom(line, column); }

  public boolean hasMarks() { return hasAnyRange(); }

  /** One more than the last line a span touches. */
  public int size()
  {
    int line;
    try { line = findPrevious(Integer.MAX_VALUE, 0).getX(); }
    catch (IntegrityException e) { return 0; }
    while (hasRanges(line)) line++;
    return line;
  }

  public Position findFirst(int line, int column) throws LookupException
  {
    try { Point2 p = findNext(line, column); return new Position(p.getX(), p.getY()); }
    catch (IntegrityException e) { throw new LookupException(); }
  }

  public Position findLast(int line, int column) throws LookupException
  {
    try { Point2 p = findPrevious(line, column); return new Position(p.getX(), p.getY()); }
    catch (IntegrityException e) { throw new LookupException(); }
  }

  /** The value added last among those at the position. */
  public Object itemAt(int line, int column) throws LookupException
  {
    try { return valueAt(line, column); }
    catch (IntegrityException e) { throw new LookupException(); }
  }

  public Object getAt(int line, int column) throws LookupException
  {
    try { return lookupValue(line, column); }
    catch (IntegrityException e) { throw new LookupException(); }
  }

  /** Text of the given length removed at the position. */
  public void shift(int line, int column, int length) { collapseRange(line, column, length); }

  /** Text of the given length inserted at the position. */
  public void insert(int line, int column, int length) { growAt(line, column, length); }

  /** A line break inserted at the position. */
  public void unshift(int line, int column) { splitAt(line, column); }

  /** The line break after the line removed; column is the line's length. */
  public void rebase(int line, int column) { mergeBuckets(line, column); }
}
