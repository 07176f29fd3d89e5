package com.vallaren.debug.model;

/**
 * A field of a class: id, name (label), signature (location) and modifier bits (type, 8 = static).
 */
public class LinkInfo
{
  public long id;
  public String label;
  public String location;
  public int type;
}
