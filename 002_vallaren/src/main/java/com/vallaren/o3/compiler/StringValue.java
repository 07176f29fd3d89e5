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
  
  /** The flow checker's name for the identifier's text. */
  public String getScope() { return getValue(); }
}
