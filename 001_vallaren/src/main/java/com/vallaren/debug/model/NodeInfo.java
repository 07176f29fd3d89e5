package com.vallaren.debug.model;

/**
 * A method of a class: id, name (title), signature (path) and modifier bits (type, 8 = static).
 */
public class NodeInfo
{
  public long id;
  public String title;
  public String path;
  public int type;
}
