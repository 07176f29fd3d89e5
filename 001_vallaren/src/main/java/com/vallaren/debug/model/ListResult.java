package com.vallaren.debug.model;

/**
 * The local variable table of a method: total entries of code range (starts, ends), name,
 * signature (owners) and slot (types); count is the number of argument slots.
 */
public class ListResult
{
  public int count;
  public int total;
  public long[] starts;
  public long[] ends;
  public String[] names;
  public String[] owners;
  public int[] types;
}
