/*
 * Wraps an Enumeration and returns each element cast to String, so a non-String element makes next
 * throw ClassCastException.
 */
package com.vallaren.text;

import java.util.Enumeration;

public class StringEnumerator {
  Enumeration elements;

  public boolean hasMore(){
    return elements.hasMoreElements();
  }

  public String next(){
    return (String) elements.nextElement();
  }

  public StringEnumerator(Enumeration elements) {
    this.elements = elements;
  }
}
