package com.vallaren.o3.compiler;

import com.vallaren.evaluator.TypeLookup;
import com.vallaren.parser.Statement;

public 
class TargetBinding
extends Statement {

  private TypeLookup target;
  private BindingMap bindings = null;

  
  public 
  TypeLookup getTarget() {
    return this.target;
  }

  
  public 
  BindingMap getBindings() {
    if ((this.bindings != null)) {
      return this.bindings;
    }
    return this.bindings = new BindingMap();
  }

  
  public 
  void setTarget(TypeLookup v) {
    this.target = v;
  }
  
  public 
  void setBindings(BindingMap v) {
    this.bindings = v;
  }
  
}
