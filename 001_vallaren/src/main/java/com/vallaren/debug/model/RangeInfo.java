package com.vallaren.debug.model;

/**
 * A stack frame: class id (start), frame id (end), code index (position), method id (length) and
 * the class kind (state).
 */
public class RangeInfo
{
  public long start;
  public long end;
  public long position;
  public long length;
  public byte state;
}
