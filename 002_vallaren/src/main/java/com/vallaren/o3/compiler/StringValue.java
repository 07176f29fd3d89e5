/*
 * Extends Sequence3 with a single string value, exposed through a plain getter and setter.
 */
package com.vallaren.o3.compiler;

import com.vallaren.parser.Sequence3;

public 
class StringValue
extends Sequence3 {

  private String value;

  
  public 
  String getValue() {
    return this.value;
  }
  
  public 
  void setValue(String v) {
    this.value = v;
  }
  
}
