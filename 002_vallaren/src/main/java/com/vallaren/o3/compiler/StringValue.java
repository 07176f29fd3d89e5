package com.vallaren.o3.compiler;

import com.vallaren.lang.parser.TextElement;

public 
class StringValue
extends TextElement {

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
