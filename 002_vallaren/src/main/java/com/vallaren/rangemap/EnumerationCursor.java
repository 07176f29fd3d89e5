/*
 * Wraps an Enumeration as an iterator of strings. next() casts each element, so an element that is
 * not a String throws ClassCastException.
 */
package com.vallaren.rangemap;

import java.util.Enumeration;

public class EnumerationCursor  {

  Enumeration enumeration;

  public boolean hasNext() {
    return enumeration.hasMoreElements(); 
  }
  
  public String next() {
    return (String)enumeration.nextElement(); 
  }
  
  public EnumerationCursor(Enumeration enumeration) {
    this.enumeration = enumeration;
  }
  
}
