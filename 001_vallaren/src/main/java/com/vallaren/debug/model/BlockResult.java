package com.vallaren.debug.model;

/**
 * The line table of a method: count entries of code index (ids) and line (sizes); total is the
 * last code index.
 */
public class BlockResult
{
  public int count;
  public long total;
  public long[] ids;
  public int[] sizes;
}
