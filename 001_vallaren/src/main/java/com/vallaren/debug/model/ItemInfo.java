package com.vallaren.debug.model;

/**
 * A class loaded in the target: kind 1 class, 2 interface, 3 array; size holds the class id,
 * name the signature ("Ljava/lang/String;") and count the class status.
 */
public class ItemInfo
{
  public byte kind;
  public long size;
  public String name;
  public int count;
}
