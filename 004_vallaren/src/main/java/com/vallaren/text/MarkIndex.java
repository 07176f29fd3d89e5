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





  public boolean isEmpty() { return !hasAnyRange(); }

  // The names the frame package (EditBuffer) calls.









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




}
